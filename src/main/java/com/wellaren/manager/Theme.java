/*
 * Holds the very Config object that ConfigManager built, not a copy.
 */
package com.wellaren.manager;

import com.wellaren.data.Config;

/** The app's theme: the colours of assets/config.json. */
public final class Theme {
    public final Config colors;

    public Theme(Config colors) {
        this.colors = colors;
    }
}
