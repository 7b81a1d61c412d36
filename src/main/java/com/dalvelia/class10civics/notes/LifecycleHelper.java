package com.dalvelia.class10civics.notes;

import android.app.Activity;
import android.util.Log;
import android.widget.LinearLayout;

/**
 * Told of each step of a screen's life; logs it with the screen's class name.
 */
public final class LifecycleHelper {

    private static final String TAG = "LifecycleHelper";

    private LifecycleHelper() {
    }

    private static void log(String step, Activity activity) {
        Log.d(TAG, step + " " + activity.getClass().getSimpleName());
    }

    // Adds to the content layout what the mode asks; NONE, the only mode, adds nothing.
    public static void attach(Activity activity, LinearLayout contentLayout, ContentMode mode) {
        log("attach " + mode, activity);
    }

    public static void onStart(Activity activity) {
        log("onStart", activity);
    }

    public static void onResume(Activity activity) {
        log("onResume", activity);
    }

    public static void onPause(Activity activity) {
        log("onPause", activity);
    }

    public static void onStop(Activity activity) {
        log("onStop", activity);
    }

    public static void onDestroy(Activity activity) {
        log("onDestroy", activity);
    }

    public static void onBackPressed(Activity activity) {
        log("onBackPressed", activity);
    }
}
