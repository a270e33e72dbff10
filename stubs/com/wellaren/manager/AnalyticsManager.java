// Stand-in for the app's analytics service (not available here): a tracked screen is logged, not sent.
package com.wellaren.manager;

import android.util.Log;

public final class AnalyticsManager {

    public void trackScreen(String screen) {
        Log.i("Analytics", "screen " + screen);
    }
}
