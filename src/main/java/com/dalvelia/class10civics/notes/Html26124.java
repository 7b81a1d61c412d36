/*
 * Shows one bundled HTML notes page in a WebView, with the action bar, menu, dialogs and lifecycle
 * hooks wrapped around it. onCreate themes the action bar, sets up the WebView, then loads either
 * a page named in the launching intent, the saved back/forward history, or the default page, in
 * that order of priority. The chrome client and the page client share the showProgress flag with
 * onCreateOptionsMenu to keep the spinner on the refresh item in step with loading. onPause and
 * onResume pause and resume the WebView and cookie syncing, and onSaveInstanceState stores the
 * history that onCreate restores.
 */
package com.dalvelia.class10civics.notes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage.QuotaUpdater;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Html26124 extends SherlockActivity {

    /**
     * Static, so every instance shares it; onCreate asks it for the "classic" entry that is passed
     * to the action bar setup.
     */
    private static ThemeManager themeManager = new ThemeManager();
    /**
     * -1 means no theme chosen yet, so onCreate looks it up once and onStart reapplies it each
     * time the activity becomes visible.
     */
    int themeId = -1;

    private int pendingCode = -1;
	/**
	 * Stays null until onCreateOptionsMenu runs, so the spinner methods do nothing before the menu
	 * exists.
	 */
	private MenuItem refreshItem;
	boolean cachedFlag = false;

	/**
	 * True while a load is under way, so a menu built mid-load can put the spinner straight back.
	 */
	boolean showProgress = false;
    boolean geolocationEnabled = false;
    /**
     * Drives all four zoom settings in onCreate together, so setting it false turns off zoom
     * controls, overview mode and the wide viewport at once.
     */
    private boolean zoomEnabled = true;
    
    WebView webView;
    
    // Calls a WebView method by name, ignoring it where the platform lacks it
    private void invokeWebViewMethod(String method) {
    	if (webView != null) {
	        try {
	            Method m = WebView.class.getMethod(method);
	            m.invoke(webView);
	        } catch (NoSuchMethodException e) {
	        } catch (IllegalAccessException e) {
	        } catch (InvocationTargetException e) {
	        }
    	}
    }
    
    /**
     * Replaces the refresh item's icon with the indeterminate progress layout.
     */
    protected final void showProgressIndicator() {
		if (refreshItem != null)
			refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
	}
	
	/**
	 * A null action view brings back the refresh item's normal icon.
	 */
	protected final void hideProgressIndicator() {
		if (refreshItem != null)
			refreshItem.setActionView(null);
	}
       
    @Override
	public void onBackPressed() {
		LifecycleHelper.onBackPressed(this);
    	super.onBackPressed();
	}
	
	/** Called when the activity is first created. */
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
                                        
        setContentView(R.layout.html26124);

        AnalyticsHelper.onCreate(this);

        // Theme
        if (themeId == -1)
        	themeId = ActionBarHelper.getThemeId(this);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
        	ActionBarHelper.configure(actionBar, false, themeManager.lookup(this, "classic"));
        	ActionBarHelper.applyTheme(this, actionBar, themeId);
        }
        
        // Creates the cookie sync singleton here, because onPause and onResume call
        // CookieSyncManager.getInstance, which needs it to exist.
        CookieSyncManager.createInstance(this);
        
    	webView = (WebView) this.findViewById(R.id.webView1);
    	// Receives load progress, app cache quota requests and geolocation prompts.
    	webView.setWebChromeClient(new Html26124ChromeClient());
    	if (geolocationEnabled) {
           webView.getSettings().setGeolocationEnabled(true);
        }
    	webView.setWebViewClient(new Html26124WebViewClient());
    	
    	webView.getSettings().setJavaScriptEnabled(true);
    	webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    	webView.getSettings().setLightTouchEnabled(true);

    	webView.getSettings().setDatabaseEnabled(true);
    	// Builds the path from the package name, so for a package "a.b" it is
    	// "/data/data/a.b/databases/".
    	webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
    	
    	// Use DOM storage
    	webView.getSettings().setDomStorageEnabled(true);
    	if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
    		// Only set above API 7, the level ECLAIR_MR1 stands for.
    		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
    	}
    	
    	// Zoom support
    	webView.getSettings().setBuiltInZoomControls(zoomEnabled);
    	webView.getSettings().setSupportZoom(zoomEnabled);
    	// We'll let the WebView calculate the initial zoom level for us
    	webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
    	webView.getSettings().setUseWideViewPort(zoomEnabled);

    	webView.setDownloadListener(new Html26124DownloadListener());
    	
        // Handle requests from Intents
        String intentPage = "";
        Intent intent = getIntent();
        if (intent != null) {
        	// getStringExtra gives null when the extra is absent, which the check below handles
        	// the same way as an empty string.
        	intentPage = intent.getStringExtra("com.dalvelia.class10civics.notes.NAVIGATION_PAGE");
        }
        
        // Handle restoration of state
        if (intentPage != null && !intentPage.equals("")) {
        	String intentPageUrl = "file:///android_asset/Html26124" + intentPage;
        	// A page with a ".." segment would leave this screen's folder; the default page opens
        	// instead.
        	if (!Html26119.isAssetPath(intentPageUrl))
        		intentPageUrl = getString(R.string.Html26124_webview_content);
        	webView.loadUrl(intentPageUrl);
        } else if (savedInstanceState != null) {
        	// Only reached when no page came with the intent; because a recreated activity gets
        	// the same intent, a page named there is loaded again rather than restoring the
        	// history.
        	webView.restoreState(savedInstanceState);
        } else {		
        	webView.loadUrl(getString(R.string.Html26124_webview_content));
        }
        // Hands the content layout to the shared lifecycle helper, which also receives every later
        // lifecycle call from this activity.
        LifecycleHelper.attach(this, (LinearLayout) findViewById(R.id.contentLayout), ContentMode.NONE);
        BannerHelper.setup(this);
    }
    
    // Create menus
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);
        ActionBarHelper.inflateMenu(inflater, menu);
        // Kept so the progress callbacks can swap this item's icon.
        refreshItem = menu.findItem(R.id.refresh);
        
        // Keep refresh state position
		if (showProgress) {
			// A load that started before the menu was built set showProgress while refreshItem was
			// still null, so the spinner is shown here.
			showProgressIndicator();
		}
        
        return super.onCreateOptionsMenu(menu);
    }
    
    // Tie up the menu events
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
	        // Reloads the current page and reports the item as handled even when webView is null.
	        case R.id.refresh:
	        	if (webView != null)
	        		webView.reload();
	            return true;
	        default:
	            // Other items go first to the shared helper, then to the default handling.
	            if (ActionBarHelper.handleMenuItem(this, item))
	            	return true;
	            return super.onOptionsItemSelected(item);
        }
    }

    // Go back in the WebView history on the back key
    public boolean onKeyDown(int keyCode, KeyEvent event) {

    	// Back steps through the WebView history first and only reaches the activity once no
    	// earlier page is left.
    	if(keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
        	webView.goBack();
        	return true;
      	}
    	
		return super.onKeyDown(keyCode, event);
    }

    // Handling state
    
    @Override
	protected void onDestroy() {
		LifecycleHelper.onDestroy(this);
		super.onDestroy();
	}
	    
	@Override
	protected void onPause() {
		LifecycleHelper.onPause(this);
		super.onPause();
		// Runs after the helper and the superclass have been paused.
		invokeWebViewMethod("onPause");
		// Stops cookie syncing while the activity is paused; onResume restarts it.
		CookieSyncManager.getInstance().stopSync();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Resumes the WebView paused in onPause, again only where that method exists.
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		LifecycleHelper.onResume(this);
	}
	
	@Override
	protected void onStart() {
	    super.onStart();
	
      	LifecycleHelper.onStart(this);
      	// Reapplies the theme chosen in onCreate each time the activity starts.
      	ActionBarHelper.updateTheme(this.getSupportActionBar(), this.themeId);
	    
	    AnalyticsHelper.onStart(this, "HTML Archive");
	}
	
    @Override
    protected void onStop() {
        super.onStop();
        
      	LifecycleHelper.onStop(this);
        
        AnalyticsHelper.onStop(this);
    }

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the WebView history in the same bundle that onCreate passes to restoreState.
		webView.saveState(outState);
	}
	
	// Handling dialogs
    
    @Override
	protected Dialog onCreateDialog(int id) {
    	Dialog dialog;
    	switch (id) {
    		// Dialog 0 is built by DialogFactory once and refreshed by onPrepareDialog each time
    		// it is shown.
    		case 0:
    			dialog = DialogFactory.create(this);
    			break;
    		default:
    			dialog = super.onCreateDialog(id);
    	}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		switch (id) {
			case 0:
				DialogFactory.prepare(dialog);
				break;
		}
	}

	// Asks before handing a download over to another app

    private class Html26124DownloadListener implements DownloadListener {
    	/**
    	 * Shows the URL in a dialog; the extra arguments are not used.
    	 */
    	public void onDownloadStart(String url, String userAgent,
    	                            String contentDisposition, String mimetype,
    	                            long contentLength) {
    			final String fUrl = url;
    	        final Activity activity = Html26124.this;
    	        Builder builder = new AlertDialog.Builder(activity);
    	        builder.setTitle(R.string.download_dialog_title);
    	        builder.setMessage(getString(R.string.download_dialog_body) + "\n" + url);
    	        builder.setPositiveButton(R.string.download_button_yes, new DialogInterface.OnClickListener() {
    	        	
    	        	@Override
    	        	public void onClick(DialogInterface dialog, int which) {
    	                // On yes, the URL goes to whichever app handles ACTION_VIEW for it; no,
    	                // with a null listener, only closes the dialog.
    	                Intent intent = new Intent(Intent.ACTION_VIEW);  
    	                intent.setData(Uri.parse(fUrl));  
    	                activity.startActivity(intent); 
    	        	}
    	        }).setNegativeButton(R.string.button_no,null).show();  
    	    }

    }
    
    private class Html26124ChromeClient extends WebChromeClient {
    	
    	@Override
        public void onProgressChanged(WebView view, int progress) {
    		// The first progress value under 100 shows the spinner; later values skip this while
    		// showProgress stays true, so a load reporting 10, 50 then 100 shows it once and hides
    		// it once.
    		if(progress < 100 && !showProgress){
    			showProgressIndicator();
    			showProgress = true;
	        }
	        // Only exactly 100 hides the spinner and resets the flag.
	        if(progress == 100) {
	        	hideProgressIndicator();
		          showProgress = false;
	          }
    	}
    	
		@Override
		public void onReachedMaxAppCacheSize(long spaceNeeded,
				long totalUsedQuota, QuotaUpdater quotaUpdater) {
			// Grants twice the space asked for, so a request for 5 MB raises the quota to 10 MB.
			quotaUpdater.updateQuota(spaceNeeded*2);
		}
	
		@Override
		public void onGeolocationPermissionsShowPrompt(String origin,
				GeolocationPermissions.Callback callback) {
		   // Grants location to every origin that asks, without retaining the grant, so the prompt
		   // comes back on the next request.
		   callback.invoke(origin, true, false);
		}
    }

    private class Html26124WebViewClient extends WebViewClient {
   
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        	// Hides the spinner and clears showProgress, so the load's next progress puts it back.
        	hideProgressIndicator();
        	showProgress = false;
        }
   
        @Override
        public void onPageFinished(WebView view, String url) {
        	// Hides the spinner even if no progress of 100 was reported; showProgress is left as
        	// it is.
        	hideProgressIndicator();
        }

    }
    
}
