package com.dalvelia.class10civics.notes;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage.QuotaUpdater;
import android.webkit.WebView;

/**
 * Puts Html26121's refresh spinner up while a page loads, and answers the page's storage and
 * location requests.
 */
public class Html26121ChromeClient extends WebChromeClient {

    private final Html26121 screen;

    public Html26121ChromeClient(Html26121 screen) {
        this.screen = screen;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        // The spinner goes up once per load; 100 takes it down and clears the flag.
        if (progress < 100 && !screen.progressVisible) {
            screen.showActionProgress();
            screen.progressVisible = true;
        }
        if (progress == 100) {
            screen.hideActionProgress();
            screen.progressVisible = false;
        }
    }

    @Override
    public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota,
            QuotaUpdater quotaUpdater) {
        quotaUpdater.updateQuota(spaceNeeded * 2);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin,
            GeolocationPermissions.Callback callback) {
        callback.invoke(origin, true, false);
    }
}
