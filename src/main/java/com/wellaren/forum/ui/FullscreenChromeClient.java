/*
 * Lets web content in the message WebView, such as video, go fullscreen by moving its view into
 * the activity's custom frame. onShowCustomView hides the main content frame and the action bar,
 * forces landscape and sets the fullscreen window flag. onHideCustomView undoes each step and
 * tells the WebView through the saved callback. customView marks whether fullscreen is active, and
 * hide relies on the frames and callback stored by show.
 */
package com.wellaren.forum.ui;

import android.content.pm.ActivityInfo;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.wellaren.context.ApplicationContext;
import com.homework.oman.R;

final class FullscreenChromeClient extends WebChromeClient {
	private FrameLayout contentFrame;
	private FrameLayout customFrame;
    /**
     * One layout is shared by every custom view: fill the custom frame, centred.
     */
    private final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
    		ViewGroup.LayoutParams.MATCH_PARENT,
    		ViewGroup.LayoutParams.MATCH_PARENT,
    		Gravity.CENTER);
    private WebChromeClient.CustomViewCallback callback;
    private View customView;
    private ProgressBar loadingView;
    private AppCompatActivity activity;
    final ForumMessageFragment fragment;
    private ApplicationContext app;

    public FullscreenChromeClient(ForumMessageFragment fragment, AppCompatActivity activity) {
    	this.fragment = fragment;
    	this.activity = activity;
    	this.app = (ApplicationContext)this.activity.getApplicationContext();
    }
    
	@Override
	public final View getVideoLoadingProgressView() {
        // The progress view is made once and reused for every video load.
        if (loadingView == null) {
            loadingView = new ProgressBar(app);
        }

        return loadingView;	
	}
    
    @Override
	public final void onHideCustomView() {
	    // Returning early when nothing is shown also keeps hide from using the frames and
	    // callback, which are set only on show.
	    if (customView == null)
	        return;        

	    customView.setVisibility(View.GONE);
	    customFrame.removeView(customView);
	    customView = null;
	    customFrame.setVisibility(View.GONE);
	    // The callback is told only after the view has left the custom frame, so the WebView can
	    // take its content back.
	    callback.onCustomViewHidden();

	    contentFrame.setVisibility(View.VISIBLE);
	    activity.getSupportActionBar().show();
	    // Orientation goes back to unspecified, so the device chooses again.
	    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	  
	}
    
	@Override
    public final void onShowCustomView(View view,CustomViewCallback callback) {
	    // While one view is fullscreen, a second request is turned down at once by telling its own
	    // callback it is hidden.
	    if (customView != null) {
	        callback.onCustomViewHidden();
	        return;
	    }           
	    
	    // Both frames come from the hosting activity's layout, so that activity must contain
	    // main_content_frame and main_custom_frame.
	    contentFrame = (FrameLayout)activity.findViewById(R.id.main_content_frame);
	    customFrame = (FrameLayout)activity.findViewById(R.id.main_custom_frame);
	    
	    customFrame.addView(view, layoutParams);
	    customView = view;
	    this.callback = callback;
	    
	    contentFrame.setVisibility(View.GONE);
	    activity.getSupportActionBar().hide();
	    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    customFrame.setVisibility(View.VISIBLE);
	    customFrame.bringToFront();
	}  
}
