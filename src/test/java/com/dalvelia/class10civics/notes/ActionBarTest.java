/*
 * Robolectric tests that open each screen in Screens.ALL in turn and drive it through its WebView
 * clients, its menu and its window views. Most assertions pass the screen's simple name as the
 * message, so a failure names the screen that broke.
 */
package com.dalvelia.class10civics.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.view.Menu;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The action bar's look, its Refresh item and the menu every screen shares. */
@RunWith(RobolectricTestRunner.class)
public class ActionBarTest {

    /**
     * The spinner counts as up when the Refresh item's action view is a ProgressBar.
     */
    private static boolean spinnerShown(Activity activity) {
        return Screens.optionsMenu(activity).findItem(R.id.refresh).getActionView() instanceof ProgressBar;
    }

    /**
     * The menu rebuild is queued rather than run at once, so the main looper is idled to let it
     * happen before the menu is read again.
     */
    private static void rebuildMenu(Activity activity) {
        activity.invalidateOptionsMenu();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void refreshShowsTheSpinnerWhileAPageLoads() {
        for (Class<? extends Activity> screen : Screens.ALL) {
            final Activity activity = Screens.open(screen);
            final WebView webView = Screens.webView(activity);
            final WebChromeClient chrome = Screens.shadowWebView(activity).getWebChromeClient();
            assertFalse(screen.getSimpleName(), spinnerShown(activity));

            // A progress below 100 on a fresh load, with the flag still clear, raises the spinner.
            chrome.onProgressChanged(webView, 40);
            assertTrue(screen.getSimpleName(), spinnerShown(activity));
            // A page start takes the spinner down; the load's next progress puts it back, and a
            // menu rebuilt mid-load shows it.
            Screens.shadowWebView(activity).getWebViewClient().onPageStarted(webView, "about:blank", null);
            assertFalse(screen.getSimpleName(), spinnerShown(activity));
            chrome.onProgressChanged(webView, 60);
            rebuildMenu(activity);
            assertTrue(screen.getSimpleName(), spinnerShown(activity));

            // Progress 100 ends the load, and a menu rebuilt afterwards must not bring the spinner
            // back.
            chrome.onProgressChanged(webView, 100);
            assertFalse(screen.getSimpleName(), spinnerShown(activity));
            rebuildMenu(activity);
            assertFalse(screen.getSimpleName(), spinnerShown(activity));

            // clickMenuItem returns whether the item was handled; on a freshly opened screen one
            // click means exactly one reload.
            assertTrue(shadowOf(activity).clickMenuItem(R.id.refresh));
            assertEquals(screen.getSimpleName(), 1, Screens.shadowWebView(activity).getReloadInvocations());
        }
    }

    @Test
    public void barHasTheClassicLookAndAScrollingTitle() {
        for (Class<? extends Activity> screen : Screens.ALL) {
            final Activity activity = Screens.open(screen);
            final ActionBar bar = activity.getActionBar();
            final View container = activity.getWindow().getDecorView().findViewById(
                    activity.getResources().getIdentifier("action_bar_container", "id", "android"));
            // The bar container's mBackground field is read by reflection to find the drawable
            // resource the background was made from.
            assertEquals(R.drawable.classic,
                    shadowOf(ReflectionHelpers.<android.graphics.drawable.Drawable>getField(container, "mBackground"))
                            .getCreatedFromResId());
            // Masking with DISPLAY_SHOW_TITLE gives 0 when the built-in title is off, leaving the
            // custom view to carry the title.
            assertEquals(0, bar.getDisplayOptions() & ActionBar.DISPLAY_SHOW_TITLE);
            final ScrollingTextView title = (ScrollingTextView) bar.getCustomView();
            assertEquals(activity.getTitle().toString(), title.getText().toString());
            // The title is expected to hold focus, as a marquee TextView normally needs in order
            // to scroll.
            assertTrue(title.isFocused());
            final int[] titleAt = new int[2];
            final int[] homeAt = new int[2];
            title.getLocationInWindow(titleAt);
            final View home = activity.findViewById(android.R.id.home);
            home.getLocationInWindow(homeAt);
            // Compares x positions in the window: the title must start at or right of the home
            // icon's right edge, e.g. home at x=0 and 48 wide needs the title at x of 48 or more.
            assertTrue(screen.getSimpleName(), titleAt[0] >= homeAt[0] + home.getWidth());
            assertEquals(R.style.Theme_Sherlock_Light_DarkActionBar, ActionBarHelper.getThemeId(activity));
        }
    }

    @Test
    public void menuMovesBetweenNotesAndShowsAbout() {
        for (int i = 0; i < Screens.ALL.length; i++) {
            final Activity activity = Screens.open(Screens.ALL[i]);
            final Menu menu = Screens.optionsMenu(activity);
            // Menu order is Refresh at index 0, the notes items from index 1 in the order of
            // Screens.ALL, then About at index 8.
            assertEquals("Refresh", menu.getItem(0).getTitle().toString());
            for (int j = 0; j < Screens.ALL.length; j++) {
                assertEquals("Civics notes, part " + (j + 1), menu.getItem(j + 1).getTitle().toString());
            }
            assertEquals("About", menu.getItem(8).getTitle().toString());

            // Each screen opens the next one round the list, and the last wraps to the first: with
            // seven screens, i=6 gives next=0, so menu item 1 is clicked.
            final int next = (i + 1) % Screens.ALL.length;
            assertTrue(shadowOf(activity).clickMenuItem(menu.getItem(next + 1).getItemId()));
            assertEquals(Screens.ALL[next].getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

            assertTrue(shadowOf(activity).clickMenuItem(R.id.about));
            final AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(about.isShowing());
            // About is expected to go through dialog id 0, with the app name as title and a
            // message ending in the package's version name.
            assertEquals(Integer.valueOf(0), shadowOf(activity).getLastShownDialogId());
            assertEquals("Class 10 Civics Notes", shadowOf(about).getTitle().toString());
            assertTrue(shadowOf(about).getMessage().toString().endsWith("Version 1.0"));
        }
    }
}
