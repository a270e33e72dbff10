/*
 * Holds the configured modules, plus a mutable table of feed sources the user has chosen, keyed by
 * feed URL.
 */
package com.wellaren.manager;

import com.wellaren.data.Module;

import java.util.Hashtable;
import java.util.List;

/** The app's modules, and its sources: the feeds chosen in Explore, by feed URL. */
public final class ModuleManager {
    public final Hashtable<String, Module> sources = new Hashtable<String, Module>();
    private final List<Module> modules;

    public ModuleManager(List<Module> modules) {
        this.modules = modules;
    }

    /** The module the app shows: the first of assets/config.json. */
    public Module getSelectedModule() {
        // With an empty modules list, this throws IndexOutOfBoundsException.
        return modules.get(0);
    }
}
