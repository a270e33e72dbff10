/*
 * Application object that starts the image library and the app's managers once per process.
 * Screens reach the shared managers by casting getApplicationContext to this class.
 */
package com.wellaren.context;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.wellaren.manager.AnalyticsManager;
import com.wellaren.manager.ApplicationManager;
import com.wellaren.manager.ConfigManager;
import com.wellaren.manager.DataManager;
import com.wellaren.manager.Downloads;
import com.wellaren.manager.ModuleManager;
import com.wellaren.manager.Settings;
import com.wellaren.manager.Theme;

/**
 * The application. It holds the managers that ApplicationManager builds from assets/config.json.
 */
public class ApplicationContext extends Application {
    /**
     * The public fields are filled from outside by ApplicationManager.initialize; they stay null
     * until onCreate has run it.
     */
    public ConfigManager configManager;
    public Theme theme;
    public ModuleManager moduleManager;
    public AnalyticsManager analyticsManager;
    public DataManager dataManager;
    public Downloads downloads;
    public Settings settings;
    public String userAgent;

    @Override
    public void onCreate() {
        super.onCreate();
        // Fresco must be initialised before any SimpleDraweeView is inflated, so this runs first.
        Fresco.initialize(this);
        ApplicationManager.initialize(this);
    }
}
