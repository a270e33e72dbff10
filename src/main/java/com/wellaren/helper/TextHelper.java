/*
 * Turns HTML text into plain text; null becomes an empty string instead of an error.
 */
package com.wellaren.helper;

import android.content.Context;
import android.text.Html;

public final class TextHelper {

    /** Plain text of a feed or forum text, its HTML markup and entities resolved. */
    public static String formatText(Context context, String text) {
        return text == null ? "" : Html.fromHtml(text).toString();
    }
}
