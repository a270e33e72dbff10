/*
 * WebView client for a message page, built with its fragment and activity.
 */
package com.wellaren.forum.ui;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hides the progress when the message's page is finished; a link that leaves the message opens
 * with ACTION_VIEW where something handles it.
 */
final class ForumWebViewClient extends WebViewClient {
    final ForumMessageFragment fragment;
    /**
     * Used to start viewers for links that leave the message.
     */
    private final AppCompatActivity activity;

    ForumWebViewClient(ForumMessageFragment fragment, AppCompatActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // Needs the fragment's progress bar to exist when the page ends.
        fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith(fragment.baseUrl)) {
            return false;
        }
        // Only when ForumMessageFragment.hasViewer accepts the URL; otherwise the tap does
        // nothing.
        if (ForumMessageFragment.hasViewer(activity, url)) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
        // True in both cases, so the WebView never loads an outside link itself.
        return true;
    }
}
