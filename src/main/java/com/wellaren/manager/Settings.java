/*
 * Reads the user's settings from the default shared preferences on every call, so edits take
 * effect without rebuilding the object.
 */
package com.wellaren.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.wellaren.data.Config;

/**
 * The user's settings, in the default shared preferences. The server URLs default to those of
 * assets/config.json.
 */
public final class Settings {
    private final SharedPreferences preferences;
    private final Config config;

    public Settings(Context context, Config config) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.config = config;
    }

    public boolean isWifiOnly() {
        // Off unless the user has turned it on.
        return preferences.getBoolean("wifi_only", false);
    }

    public String getSearchUrl() {
        // A stored search_url replaces the config value; Stubs writes one to point the app at its
        // loopback server.
        return preferences.getString("search_url", config.SearchUrl);
    }

    public String getForumUrl() {
        return preferences.getString("forum_url", config.ForumUrl);
    }
}
