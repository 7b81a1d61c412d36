package com.dalvelia.class10civics.notes;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Takes Html26119's refresh spinner down when a page starts and when it finishes; a page start
 * also clears progressVisible, so the load's next progress puts the spinner back.
 */
public class Html26119WebViewClient extends WebViewClient {

    private final Html26119 screen;

    public Html26119WebViewClient(Html26119 screen) {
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
