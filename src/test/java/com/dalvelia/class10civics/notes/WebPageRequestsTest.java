/*
 * Checks, for each screen in Screens.ALL, how its WebView answers page requests. A download
 * request must raise a "Download" dialog whose message is the body string plus the file's URL; Yes
 * must start a view intent for that URL, and No must close the dialog and start nothing. The
 * chrome client must grant a larger cache quota and allow location without retaining the grant.
 */
package com.dalvelia.class10civics.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebChromeClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** What the screens answer when a page asks to download, for space or for location. */
@RunWith(RobolectricTestRunner.class)
public class WebPageRequestsTest {

    private static final String FILE = "https://example.org/notes.pdf";

    private static AlertDialog askToDownload(Activity activity) {
        Screens.shadowWebView(activity).getDownloadListener()
                .onDownloadStart(FILE, "agent", "attachment", "application/pdf", 1024);
        // Reads the dialog that this request just raised, since it is the most recently shown one.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Runs what the click posted to the main looper, so that any started activity is recorded
        // before the assertions read it.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void downloadAsksFirstThenViewsTheFileOnYesOnly() {
        for (Class<? extends Activity> screen : Screens.ALL) {
            final Activity activity = Screens.open(screen);
            AlertDialog dialog = askToDownload(activity);
            assertEquals("Download", shadowOf(dialog).getTitle().toString());
            assertEquals(activity.getString(R.string.download_dialog_body) + "\n" + FILE,
                    shadowOf(dialog).getMessage().toString());
            click(dialog, DialogInterface.BUTTON_POSITIVE);
            // Taking the next started intent consumes it, so the later null check sees only what
            // the No button started.
            final Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(screen.getSimpleName(), Intent.ACTION_VIEW, view.getAction());
            assertEquals(FILE, view.getDataString());

            dialog = askToDownload(activity);
            click(dialog, DialogInterface.BUTTON_NEGATIVE);
            assertFalse(dialog.isShowing());
            assertNull(screen.getSimpleName(), shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void quotaGetsTwiceTheSpaceAndLocationIsAllowedOnce() {
        for (Class<? extends Activity> screen : Screens.ALL) {
            final WebChromeClient chrome = Screens.shadowWebView(Screens.open(screen)).getWebChromeClient();
            final long[] quota = new long[1];
            // Expects 6000, twice the 3000 passed first, not twice the 500 passed second.
            chrome.onReachedMaxAppCacheSize(3000, 500, newQuota -> quota[0] = newQuota);
            assertEquals(screen.getSimpleName(), 6000, quota[0]);

            // One-slot arrays hold the callback's arguments, because the lambdas may only write
            // through effectively final references.
            final Object[] answer = new Object[3];
            chrome.onGeolocationPermissionsShowPrompt("file://", (origin, allow, retain) -> {
                answer[0] = origin;
                answer[1] = allow;
                answer[2] = retain;
            });
            assertEquals(screen.getSimpleName(), "file://", answer[0]);
            assertEquals(true, answer[1]);
            // False means the grant is allowed this once and not remembered.
            assertEquals(false, answer[2]);
        }
    }
}
