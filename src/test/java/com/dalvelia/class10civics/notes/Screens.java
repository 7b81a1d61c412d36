package com.dalvelia.class10civics.notes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.webkit.WebView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Opens the app's screens as the host does, and reads what they show. */
final class Screens {

    static final String NAVIGATION_PAGE = "com.dalvelia.class10civics.notes.NAVIGATION_PAGE";

    @SuppressWarnings("unchecked")
    static final Class<? extends Activity>[] ALL = new Class[] {
        Html26119.class, Html26120.class, Html26121.class, Html26122.class,
        Html26123.class, Html26124.class, Html26125.class
    };

    private Screens() {
    }

    // Created, started, resumed and visible, with its options menu built
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        final T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static <T extends Activity> T open(Class<T> screen) {
        return open(screen, null);
    }

    static WebView webView(Activity activity) {
        return activity.findViewById(R.id.webView1);
    }

    static ShadowWebView shadowWebView(Activity activity) {
        return shadowOf(webView(activity));
    }

    static String defaultPage(Activity activity) {
        return "file:///android_asset/" + activity.getClass().getSimpleName() + "/index.html";
    }

    // Follows the default page's link to part2.html, as a reader would; returns that page
    static String readOn(Activity activity) {
        final String page = defaultPage(activity).replace("index", "part2");
        shadowWebView(activity).pushEntryToHistory(defaultPage(activity));
        shadowWebView(activity).pushEntryToHistory(page);
        return page;
    }

    // The options menu that the window holds for the action bar
    static Menu optionsMenu(Activity activity) {
        final Object panel = ReflectionHelpers.callInstanceMethod(activity.getWindow(), "getPanelState",
                ClassParameter.from(int.class, 0), ClassParameter.from(boolean.class, false));
        return ReflectionHelpers.getField(panel, "menu");
    }
}
