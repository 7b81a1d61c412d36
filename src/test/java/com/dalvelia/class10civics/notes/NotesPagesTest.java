/*
 * Robolectric tests of what each screen loads into its WebView: the launcher's first page, each
 * screen's default page and settings, a page named in the intent and its fallbacks, history across
 * recreation and Back, and pause and resume. Loaded pages are read back through the shadow WebView
 * rather than by rendering anything.
 */
package com.dalvelia.class10civics.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The notes pages that the screens open, keep, walk back through and pause. */
@RunWith(RobolectricTestRunner.class)
public class NotesPagesTest {

    /**
     * Starts the screen with the page name in the Screens.NAVIGATION_PAGE extra and returns the
     * last URL its WebView was asked to load.
     */
    private static String openedPage(Class<? extends Activity> screen, String page) {
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra(Screens.NAVIGATION_PAGE, page);
        return Screens.shadowWebView(Screens.open(screen, intent)).getLastLoadedUrl();
    }

    /**
     * Sends a down event and then an up event for the Back key, as a real key press does.
     */
    private static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void launcherOpensItsNotes() throws Exception {
        // The launcher's intent must land on Html26119 showing that screen's asset index page.
        final Activity activity = Screens.open(StartApp.launcherScreen(), StartApp.launcherIntent());
        assertEquals(Html26119.class, activity.getClass());
        assertEquals("file:///android_asset/Html26119/index.html",
                Screens.shadowWebView(activity).getLastLoadedUrl());
    }

    @Test
    public void eachScreenOpensItsOwnDefaultPageWithItsSettings() {
        for (Class<? extends Activity> screen : Screens.ALL) {
            final Activity activity = Screens.open(screen);
            assertEquals(Screens.defaultPage(activity), Screens.shadowWebView(activity).getLastLoadedUrl());
            final WebSettings settings = Screens.webView(activity).getSettings();
            // All seven settings sit in one assertion so that its message names the screen where
            // any of them is off.
            assertTrue(screen.getSimpleName(), settings.getJavaScriptEnabled()
                    && settings.getDomStorageEnabled() && settings.getDatabaseEnabled()
                    && settings.getBuiltInZoomControls() && settings.supportZoom()
                    && settings.getLoadWithOverviewMode() && settings.getUseWideViewPort());
        }
    }

    @Test
    public void namedPageOpensInsteadOfTheDefault() {
        assertEquals("file:///android_asset/Html26119/part2.html", openedPage(Html26119.class, "/part2.html"));
        assertEquals("file:///android_asset/Html26123/part2.html", openedPage(Html26123.class, "/part2.html"));
    }

    @Test
    public void emptyOrEscapingPageFallsBackToTheDefault() {
        final String fallback = "file:///android_asset/Html26119/index.html";
        // An empty name loads the default index page.
        assertEquals(fallback, openedPage(Html26119.class, ""));
        for (Class<? extends Activity> screen : Screens.ALL) {
            // A name that climbs with ".." into another screen's folder is not followed; each
            // screen falls back to its own index page.
            assertEquals("file:///android_asset/" + screen.getSimpleName() + "/index.html",
                    openedPage(screen, "/../Html26120/index.html"));
        }
        // Backslash separators combined with ".." fall back to the default page as well.
        assertEquals(fallback, openedPage(Html26119.class, "/x\\..\\..\\secret.html"));
    }

    @Test
    public void recreatedScreenRestoresItsHistory() {
        for (Class<? extends Activity> screen : new Class[] {Html26119.class, Html26123.class}) {
            final ActivityController<? extends Activity> first = Robolectric.buildActivity(screen).setup();
            // Screens.readOn moves the WebView on to another page; after the state Bundle is saved
            // and fed to a new instance, that page, not the default, must be showing.
            final String page = Screens.readOn(first.get());
            final Bundle state = new Bundle();
            first.saveInstanceState(state);

            final Activity again = Robolectric.buildActivity(screen).setup(state).get();
            assertEquals(page, Screens.webView(again).getUrl());
        }
    }

    @Test
    public void backWalksTheHistoryThenLeaves() {
        for (Class<? extends Activity> screen : new Class[] {Html26119.class, Html26123.class}) {
            final Activity activity = Screens.open(screen);
            Screens.readOn(activity);
            // The first Back steps the WebView one page back and keeps the screen; the second,
            // with no history left, finishes the screen.
            pressBack(activity);
            assertEquals(Screens.defaultPage(activity), Screens.webView(activity).getUrl());
            assertFalse(activity.isFinishing());

            pressBack(activity);
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void pauseAndResumeReachTheWebView() {
        for (Class<? extends Activity> screen : Screens.ALL) {
            // create().start() stops short of resume, so the test can check the WebView is not
            // resumed before the screen's onResume runs.
            final ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).create().start();
            assertFalse(Screens.shadowWebView(controller.get()).wasOnResumeCalled());
            controller.resume();
            assertTrue(screen.getSimpleName(), Screens.shadowWebView(controller.get()).wasOnResumeCalled());
            controller.pause();
            assertTrue(screen.getSimpleName(), Screens.shadowWebView(controller.get()).wasOnPauseCalled());
        }
    }
}
