package com.dalvelia.class10civics.notes;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the screens' ad banner: no ad service is rebuilt here, so no banner is placed.
 */
public final class BannerHelper {

    private BannerHelper() {
    }

    public static void setup(Activity activity) {
        Log.d("BannerHelper", "banner left out of " + activity.getClass().getSimpleName());
    }
}
