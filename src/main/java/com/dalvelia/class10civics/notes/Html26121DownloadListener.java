/*
 * When a page in the screen's WebView starts a download, onDownloadStart shows a confirmation
 * dialog whose message is the body text with the link on its own line. Only the positive button
 * fires an ACTION_VIEW intent for that URL, and the negative button just closes the dialog. The
 * held screen builds the dialog, supplies its strings and starts the intent.
 */
package com.dalvelia.class10civics.notes;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Asks before handing a download link of Html26121's pages over to the app that views it.
 */
public class Html26121DownloadListener implements DownloadListener {

    private final Html26121 screen;

    public Html26121DownloadListener(Html26121 screen) {
        this.screen = screen;
    }

    @Override
    public void onDownloadStart(final String url, String userAgent, String contentDisposition,
            String mimetype, long contentLength) {
        // The dialog takes the screen as its context, so it shows over that screen's window.
        new AlertDialog.Builder(screen)
                .setTitle(R.string.download_dialog_title)
                .setMessage(screen.getString(R.string.download_dialog_body) + "\n" + url)
                .setPositiveButton(R.string.download_button_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the URL goes into the intent; the MIME type, length, user agent and
                        // content disposition the WebView reports are not passed on.
                        screen.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                })
                .setNegativeButton(R.string.button_no, null)
                .show();
    }
}
