package com.dalvelia.class10civics.notes;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Takes Html26122's refresh spinner down when a page starts and when it finishes; a page start
 * also clears progressVisible, so the load's next progress puts the spinner back.
 */
public class Html26122WebViewClient extends WebViewClient {

    private final Html26122 screen;

    public Html26122WebViewClient(Html26122 screen) {
        this.screen = screen;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        screen.hideActionProgress();
        screen.progressVisible = false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        screen.hideActionProgress();
    }
}
