package com.dalvelia.class10civics.notes;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Takes Html26119's refresh spinner down when a page starts and when it finishes; only the
 * chrome client's progress 100 clears progressVisible.
 */
public class Html26119WebViewClient extends WebViewClient {

    private final Html26119 screen;

    public Html26119WebViewClient(Html26119 screen) {
        this.screen = screen;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        screen.hideActionProgress();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        screen.hideActionProgress();
    }
}
