/*
 * Shows a bundled HTML notes page in a WebView hosted by an action-bar activity. onCreate applies
 * the theme and configures the WebView, then loads one of three things: the asset page named by
 * the launching intent if isAssetPath accepts it, the saved WebView state, or the default page
 * from a string resource. Each lifecycle callback forwards to LifecycleHelper and AnalyticsHelper.
 * onPause and onResume also pause or resume the WebView through reflection and stop or start
 * cookie sync.
 */
package com.dalvelia.class10civics.notes;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Html26119 extends SherlockActivity {
	
	/**
	 * Static, so one ThemeManager serves every instance; onCreate asks it for the "classic" entry.
	 */
	private static ThemeManager themeProvider = new ThemeManager();
	WebView webView;
    /**
     * Null until onCreateOptionsMenu runs, so both progress methods do nothing before the menu
     * exists.
     */
    private MenuItem refreshItem;
    private int pendingIndex = -1;
    /**
     * -1 marks the theme as unresolved; onCreate fills it in and onStart reuses it.
     */
    int themeId = -1;
    boolean trackingEnabled = false;
    boolean progressVisible = false;
    boolean geolocationEnabled = false;
    private boolean zoomEnabled = true;

    // Invokes a no-argument WebView method by name, ignoring any failure
    private void invokeWebViewMethod(final String methodName) {
        if (webView != null) {
            try {
                // The method is looked up by name at run time, so on a WebView lacking it the
                // NoSuchMethodException is swallowed and the call is skipped; onPause and onResume
                // pass "onPause" and "onResume".
                final Method method = WebView.class.getMethod(methodName);
                method.invoke(webView);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                // Ignore
            }
        }
    }

    // Whether the path of the given URL has no parent-directory segments
    static boolean isAssetPath(final String url) {
        final String path = Uri.parse(url).getPath();
        if (path == null) {
            return false;
        }
        // Backslashes become slashes and each segment is trimmed, so "a\..\b" and "a/ .. /b" are
        // both rejected; "/android_asset/Html26119/../x" splits into "", "android_asset",
        // "Html26119", "..", "x" and returns false.
        for (final String segment : path.replace('\\', '/').split("/")) {
            if (segment.trim().equals("..")) {
                return false;
            }
        }
        return true;
    }

    protected final void showActionProgress() {
        if(null != refreshItem) {
            refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
        }
    }

    protected final void hideActionProgress() {
        if(null != refreshItem) {
            refreshItem.setActionView(null);
        }
    }

    @Override
    public void onBackPressed() {
        // The helper runs before super, because the default super call finishes the activity.
        LifecycleHelper.onBackPressed(this);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.html26119);
        
		AnalyticsHelper.onCreate(this);

        if(themeId == -1) {
        	themeId = ActionBarHelper.getThemeId(Html26119.this);
        }

        final ActionBar bar = this.getSupportActionBar();
        if(bar != null) {
            // Skipped when there is no action bar; configure uses the "classic" entry and
            // applyTheme then applies the resolved themeId.
            ActionBarHelper.configure(bar, false, themeProvider.lookup(this, "classic"));
			ActionBarHelper.applyTheme(this, bar, themeId);
		}	        

        // Must run before onResume and onPause call CookieSyncManager.getInstance().
        CookieSyncManager.createInstance(this);

        /**
         Initializing the views
          */
        webView = (WebView) findViewById(R.id.webView1);
        webView.setWebChromeClient(new Html26119ChromeClient(this));
        if(geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new Html26119WebViewClient(this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);  
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);
        webView.setDownloadListener(new Html26119DownloadListener(this));

		
		String pageName = "";
		Intent intent = this.getIntent();
		if(intent != null){
			pageName = intent.getStringExtra("com.dalvelia.class10civics.notes.NAVIGATION_PAGE");
		}
		
		if(pageName == null || pageName.equals("")){
			/**
			 * If savedInstanceState is non-null, then the activity is being
			 * re-created from a previous state
			 */
			if (savedInstanceState != null) {
				// A bundle written by onSaveInstanceState takes priority over the default page, so
				// a re-created activity keeps its current page.
				webView.restoreState(savedInstanceState);
			} else {
				webView.loadUrl(Html26119.this.getString(R.string.Html26119_webview_content));
			}
		}else{
			String newUrl = "file:///android_asset/Html26119" + pageName;
			// A name with a ".." segment, or with no parsable path, falls back to the default
			// page.
			if (isAssetPath(newUrl)) {
				webView.loadUrl(newUrl);
			} else {
				webView.loadUrl(Html26119.this.getString(R.string.Html26119_webview_content));
			}
		}

		LifecycleHelper.attach(this,
				(LinearLayout) this.findViewById(R.id.contentLayout), ContentMode.NONE);
		BannerHelper.setup(this);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch(id) {
            // Dialog id 0 is built by DialogFactory; any other id goes to the framework default.
            case 0:
                dialog = DialogFactory.create(this);
                break;

            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getSupportMenuInflater();
        menuInflater.inflate(R.menu.webview_options_menu, menu);
        ActionBarHelper.inflateMenu(menuInflater, menu);
        // Kept for the progress methods; if progressVisible was set earlier, the spinner is shown
        // now.
        refreshItem = menu.findItem(R.id.refresh);
        if(progressVisible) {
            showActionProgress();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        LifecycleHelper.onDestroy(this);
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the WebView has history, Back steps back one page and consumes the key; otherwise
        // super handles it and onBackPressed runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.refresh:
                if(null != webView) {
                    webView.reload();
                }
                break;

            default:
                // Returns false only when neither ActionBarHelper nor the superclass handles the
                // item.
                if(!ActionBarHelper.handleMenuItem(this, item) && !super.onOptionsItemSelected(item)) {
                    result = false;
                }
        }
        return result;
    }

    @Override
    protected void onPause() {
        LifecycleHelper.onPause(this);
        super.onPause();
        // The WebView is paused after the helper and super, and cookie sync stops last; onResume
        // runs these steps in reverse.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        switch(id) {
            case 0:
                DialogFactory.prepare(dialog);
                break;

            default:
                // Nothing
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        LifecycleHelper.onResume(this);
    }

    /** 
     * Save the state of the webview
     * 
     * @param outState
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes WebView state into the same bundle after super; onCreate restores it only when
        // the intent gave no page name.
        webView.saveState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        LifecycleHelper.onStart(this);
        ActionBarHelper.updateTheme(this.getSupportActionBar(), themeId);
		AnalyticsHelper.onStart(this, "HTML Archive");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LifecycleHelper.onStop(this);
		AnalyticsHelper.onStop(this);
    }
    

}
