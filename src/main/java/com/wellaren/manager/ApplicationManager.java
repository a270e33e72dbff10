/*
 * Creates the application's shared managers on the ApplicationContext, once per application
 * object.
 */
package com.wellaren.manager;

import android.app.Activity;
import android.os.Build;

import com.wellaren.context.ApplicationContext;

/** Builds the application's managers. */
public final class ApplicationManager {

    /** Builds the managers once; later calls keep them. */
    public static void initialize(ApplicationContext app) {
        // configManager serves as the already-initialized flag because it is the first field set;
        // if its constructor throws, it stays null and the next call tries again.
        if (app.configManager != null) {
            return;
        }
        // ConfigManager must come first, since Theme, Settings and ModuleManager are built from
        // its config and modules.
        app.configManager = new ConfigManager(app);
        app.theme = new Theme(app.configManager.config);
        app.settings = new Settings(app, app.configManager.config);
        app.moduleManager = new ModuleManager(app.configManager.modules);
        app.analyticsManager = new AnalyticsManager();
        app.dataManager = new DataManager(app);
        app.downloads = new Downloads();
        app.userAgent = "Wellaren/1.0 (Android " + Build.VERSION.RELEASE + ")";
    }

    /** Makes sure the managers exist when an activity comes back. */
    public static void refresh(Activity activity) {
        initialize((ApplicationContext) activity.getApplicationContext());
    }
}
