/*
 * Picks black or white text by weighted brightness.
 */
package com.wellaren.util;

import android.graphics.Color;

public final class ColorUtils {

    /** The text colour that reads on the background: white on dark, black on light. */
    public static int pickTextColor(int background) {
        // The weights add up to 1000, so luma stays between 0 and 255. Pure red gives 299*255/1000
        // = 76, which is below 128, so the text is white.
        int luma = (299 * Color.red(background) + 587 * Color.green(background) + 114 * Color.blue(background)) / 1000;
        return luma < 128 ? Color.WHITE : Color.BLACK;
    }
}
