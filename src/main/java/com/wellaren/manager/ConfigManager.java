/*
 * Loads assets/config.json at construction into a Config and a list of Modules. Any missing key or
 * malformed JSON stops startup.
 */
package com.wellaren.manager;

import android.content.Context;

import com.wellaren.data.Config;
import com.wellaren.data.Module;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/** The app's configuration, read from assets/config.json: colours, server URLs and modules. */
public final class ConfigManager {
    public final Config config = new Config();
    public final List<Module> modules = new ArrayList<Module>();

    public ConfigManager(Context context) {
        try {
            // Any failure here, such as a missing asset or a key that getString cannot find, is
            // rethrown as an IllegalStateException naming the asset.
            JSONObject json = new JSONObject(read(context.getAssets().open("config.json")));
            config.PrimaryBgColor = json.getString("PrimaryBgColor");
            config.ActionBarBgColor = json.getString("ActionBarBgColor");
            config.SearchUrl = json.getString("SearchUrl");
            config.ForumUrl = json.getString("ForumUrl");
            JSONArray array = json.getJSONArray("modules");
            for (int i = 0; i < array.length(); i++) {
                JSONObject module = array.getJSONObject(i);
                // Each module keeps only its id and title from the file.
                modules.add(new Module(module.getLong("id"), module.getString("title"), null));
            }
        } catch (Exception e) {
            throw new IllegalStateException("assets/config.json", e);
        }
    }

    /** Reads the stream to its end as UTF-8 and closes it. */
    static String read(InputStream in) throws Exception {
        try {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // stream as one token.
            Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
            // An empty stream has no token, so this returns ""; for the config, that empty text
            // then fails JSON parsing.
            return scanner.hasNext() ? scanner.next() : "";
        } finally {
            // DataManager.get reads its responses through here too, so the stream is closed on
            // every path.
            in.close();
        }
    }
}
