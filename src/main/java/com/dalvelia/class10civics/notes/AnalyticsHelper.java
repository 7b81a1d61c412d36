package com.dalvelia.class10civics.notes;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the app's analytics: no analytics service is named or rebuilt here. Each event is
 * only logged, with the screen's class name.
 */
public final class AnalyticsHelper {

    private static final String TAG = "AnalyticsHelper";

    private AnalyticsHelper() {
    }

    public static void onCreate(Activity activity) {
        Log.d(TAG, "create " + activity.getClass().getSimpleName());
    }

    public static void onStart(Activity activity, String category) {
        Log.d(TAG, "start " + activity.getClass().getSimpleName() + " in " + category);
    }

    public static void onStop(Activity activity) {
        Log.d(TAG, "stop " + activity.getClass().getSimpleName());
    }
}
