/*
 * Writes a throwable's text and stack trace to the Android log under the tag Wellaren.
 */
package com.wellaren.util;

import android.util.Log;

/** Logs errors that the app goes on after. */
public final class ErrorLogger {

    public static void log(Throwable e) {
        Log.e("Wellaren", String.valueOf(e), e);
    }
}
