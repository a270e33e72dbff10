/*
 * Displays one forum message in a WebView that is built in code rather than taken from the layout.
 * onCreate reads the module, box and message ids from the arguments and looks up the account.
 * onViewCreated then finds the views and calls setupWebView, which themes and configures the
 * WebView, attaches the chrome, page, download and touch handlers, puts it in the content frame
 * and starts WebLoadTask. The options menu can rebuild the WebView or start a new message to the
 * author, and the lifecycle methods pass pause, resume, state saving and destruction on to the
 * current WebView.
 */
package com.wellaren.forum.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellaren.activity.forum.ForumNewMessageActivity;
import com.wellaren.activity.forum.ForumSignInActivity;
import com.wellaren.context.ApplicationContext;
import com.wellaren.data.forum.ForumMessage;
import com.wellaren.data.forum.UserAccount;
import com.wellaren.explore.BaseFragment;
import com.wellaren.manager.ApplicationManager;
import com.wellaren.util.ColorUtils;
import com.wellaren.util.ErrorLogger;
import com.homework.oman.R;

import java.io.File;

public final class ForumMessageFragment extends BaseFragment {

	ApplicationContext app;
	WebView webView;
	ProgressBar progressBar;
	private FrameLayout webContentFrame;
	TextView errorView;
	Long moduleId;
	private String imageKey = "IMG_WELLAREN";
	String boxId;
	String messageId;
	ForumMessage message;
	String baseUrl = "http://wellaren_base";
	private UserAccount account;
	private WebLoadTask loadTask;
	
	private void setupWebView() {
		// Each call creates a fresh WebView with all settings and handlers applied again; callers
		// that replace an existing view destroy the old one themselves.
		webView = new WebView(getActivity());
		// errorView must already be found, which onViewCreated does before calling here.
		if (app.theme.colors.PrimaryBgColor.equals("DARK")) {
			webView.setBackgroundColor(getResources().getColor(R.color.main_background_dark));
			errorView.setTextColor(getResources().getColor(R.color.main_text_dark));
		} else {
			webView.setBackgroundColor(getResources().getColor(R.color.main_background_light));
			errorView.setTextColor(getResources().getColor(R.color.main_text_light));
		}
		
		webView.setFocusableInTouchMode(true);
		webView.setFocusable(true);
		webView.setVerticalScrollBarEnabled(false);
		webView.setOnTouchListener(new WebViewTouchListener(this));
		
		//enable html5 local storage
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setDomStorageEnabled(true);
		}
		
		webView.setHorizontalScrollBarEnabled(false);
		webView.setWebChromeClient(
				new FullscreenChromeClient(this, (AppCompatActivity)this.getActivity()));
		webView.setWebViewClient(
				new ForumWebViewClient(this, (AppCompatActivity)this.getActivity()));
		webView.setDownloadListener(new ForumDownloadListener(this));
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

		// JavaScript is on for the message page, while form and password saving, plugins, pop-up
		// windows, zoom, wide viewport and geolocation are all off.
		WebSettings webSettings = webView.getSettings();
		webSettings.setSaveFormData(false);
		webSettings.setSavePassword(false);
		webSettings.setUserAgentString(app.userAgent);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginState(WebSettings.PluginState.OFF);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
		webSettings.setSupportMultipleWindows(false);
		webSettings.setSupportZoom(false);
		webSettings.setUseWideViewPort(false);
		webSettings.setLoadWithOverviewMode(false);
		webSettings.setGeolocationEnabled(false);

		try {
			// getExternalCacheDir returns null when external storage is unavailable, and then the
			// internal cache directory is used instead.
			File cacheDir = getActivity().getApplicationContext()
					.getExternalCacheDir();
			if (cacheDir == null)
				cacheDir = getActivity().getApplicationContext().getCacheDir();
			webSettings.setAppCachePath(new File(cacheDir, "http")
					.getAbsolutePath());
			// 100 * 1024 * 1024 = 104,857,600 bytes, a 100 MiB cache limit.
			webSettings.setAppCacheMaxSize(100 * 1024 * 1024);
			webSettings.setAppCacheEnabled(true);
			webSettings.setAllowFileAccess(true);
		} catch (Exception e) {
			// Any failure while setting up the cache leaves the application cache disabled and is
			// logged, and setup carries on.
			webSettings.setAppCacheEnabled(false);
			ErrorLogger.log(e);
		}

		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		
		// Clearing the frame detaches any earlier WebView before the new one is added, so the
		// frame holds only one.
		this.webContentFrame.removeAllViews();
		this.webContentFrame.addView(webView);

		// Loading starts only once the view is configured and in the frame.
		loadTask = new WebLoadTask(this, webView);
		loadTask.execute();
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (savedInstanceState != null) {
			try {
				if (webView != null) {
					webView.restoreState(savedInstanceState);
				}
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	public static boolean hasViewer(Context context, String url) {
	    Intent i = new Intent(Intent.ACTION_VIEW);
	    i.setData(Uri.parse(url));
	    // resolveActivity returns null when no installed activity can view the URL, so this is
	    // true only when at least one can.
	    return context.getPackageManager().resolveActivity(i, 0) != null;
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// app is set first because the account lookup below goes through it.
		this.app = (ApplicationContext) getActivity().getApplicationContext();
		setHasOptionsMenu(true);
		try {
			// If the arguments are missing or the lookup throws, the error is logged and the ids
			// and account keep whatever values they already had.
			Bundle args = getArguments();
			moduleId = args.getLong("ARG_MODULE_ID");
			boxId = args.getString("ARG_BOX_ID");
			messageId = args.getString("ARG_MESSAGE_ID");
			account = app.dataManager.getUserAccount(moduleId);
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.forum_message_option_menu, menu);
		try {
			MenuItem refreshItem = menu.findItem(R.id.menu_refresh);
			MenuItem newMessageItem = menu.findItem(R.id.menu_new_message);
			// When pickTextColor picks white for the action bar colour, the white icons are used,
			// otherwise the black ones. A colour string that Color.parseColor cannot read throws,
			// is logged, and the inflated icons stay.
			if (ColorUtils.pickTextColor(Color.parseColor(app.theme.colors.ActionBarBgColor)) == Color.WHITE) {
				refreshItem.setIcon(R.drawable.ic_refresh_white_24dp);
				newMessageItem.setIcon(R.drawable.ic_mode_edit_white_24dp);
			} else {
				refreshItem.setIcon(R.drawable.ic_refresh_black_24dp);
				newMessageItem.setIcon(R.drawable.ic_mode_edit_black_24dp);
			}
		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.forum_message, null);
	}

	@Override
	public final void onDestroy() {
		if (webView != null)
			webView.destroy();
		super.onDestroy();
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.menu_refresh:
				// The old view is kept until setupWebView has built and inserted the replacement,
				// and only then destroyed.
				WebView oldWebView = webView;
				this.setupWebView();
				oldWebView.destroy();
				break;
			case R.id.menu_new_message:
				// A signed-out user is sent to sign in for this module instead of composing; the
				// NEW_TASK flag is needed because the activity is started from the application
				// context.
				if (!account.isSignedIn()) {
					Intent signInIntent = new Intent(this.app, ForumSignInActivity.class);
					signInIntent.putExtra("ARG_MODULE_ID", moduleId);
					signInIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					app.startActivity(signInIntent);
				} else {
					// Composing needs the loaded message with a non-empty author name; until then
					// this menu item does nothing.
					if (message != null && !TextUtils.isEmpty(message.userName)) {
						Intent intent = new Intent(this.app, ForumNewMessageActivity.class);
						intent.putExtra("ARG_MODULE_ID", moduleId);
						intent.putExtra("ARG_USER_NAME", message.userName);
						intent.putExtra("ARG_SUBJECT", message.subject);
						this.startActivityForResult(intent, 5);
					}
				}
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onPause() {
		super.onPause();
	}

	@Override
	public final void onPrepareOptionsMenu(Menu menu) {
		MenuItem refreshItem = menu.findItem(R.id.menu_refresh);
		refreshItem.setEnabled(true);
		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public final void onResume() {
		ApplicationManager.refresh(this.getActivity());
		if (webView != null) {
			// WebView.onResume is public from Honeycomb; on older releases it is reached by
			// reflection, and any failure is only printed.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			    webView.onResume();
			} else {
				try {
					WebView.class.getMethod("onResume").invoke(webView);
				} catch (Exception e) {
					e.printStackTrace();
				} 
			}
		}
		super.onResume();
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The WebView's history and state go into the same bundle after the fragment's own state.
		if (webView != null)
			webView.saveState(outState);
	}

	@Override
    public final void onViewCreated(final View view, Bundle savedInstanceState) {
		try {
			errorView = (TextView)view.findViewById(R.id.error);
			errorView.setVisibility(View.GONE);
			
			// A WebView left from an earlier view of this fragment is paused, stopped and
			// destroyed before a new one is built, using reflection for onPause below Honeycomb as
			// onResume does.
			if (webView != null) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					webView.onPause();
				} else {
					try {
						WebView.class.getMethod("onPause").invoke(webView);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				webView.stopLoading();
				webView.destroy();
			}
			
			progressBar = (ProgressBar) view.findViewById(R.id.progress);
			this.webContentFrame = (FrameLayout)view.findViewById(R.id.webview_content_frame);
			setupWebView();
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
		super.onViewCreated(view, savedInstanceState);
	}
	
}
