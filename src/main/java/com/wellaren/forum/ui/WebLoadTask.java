/*
 * Fetches one forum message off the main thread and renders it in the fragment's WebView.
 * onPreLoad shows the progress bar and hides the error view, and doInBackground asks
 * DataManager.getMessage for the fragment's box and message ids. onLoadFinished hides the progress
 * bar, then either renders the message or fills the error view. An exception thrown in the
 * background also reaches onLoadFinished, as an empty failed result.
 */
package com.wellaren.forum.ui;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.wellaren.data.forum.ForumMessage;
import com.wellaren.manager.AsyncResult;
import com.wellaren.task.AsyncTaskBase;
import com.homework.oman.R;

/**
 * Loads the fragment's message in the background and renders its subject, sender and body into
 * the WebView, or shows the error text.
 */
final class WebLoadTask extends AsyncTaskBase {
    final ForumMessageFragment fragment;
    private final WebView webView;

    WebLoadTask(ForumMessageFragment fragment, WebView webView) {
        this.fragment = fragment;
        this.webView = webView;
    }

    @Override
    protected final void onPreLoad() {
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.errorView.setVisibility(View.GONE);
    }

    @Override
    protected final Object doInBackground() {
        return fragment.app.dataManager.getMessage(fragment.boxId, fragment.messageId);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected final void onLoadFinished(Object result) {
        AsyncResult<ForumMessage> asyncResult = (AsyncResult<ForumMessage>) result;
        // A fragment that is no longer attached has no screen left to update, so the result is
        // dropped.
        if (!fragment.isAdded())
            return;
        fragment.progressBar.setVisibility(View.GONE);
        if (asyncResult.success) {
            // Stored before rendering; ForumTest waits for this field to turn non-null.
            fragment.message = asyncResult.data;
            webView.loadDataWithBaseURL(fragment.baseUrl, "<h3>" + asyncResult.data.subject + "</h3><p>"
                    + asyncResult.data.userName + "</p>" + asyncResult.data.body, "text/html", "utf-8", null);
        } else {
            // An empty or null server message falls back to the standard error string.
            fragment.errorView.setText(TextUtils.isEmpty(asyncResult.message)
                    ? fragment.getString(R.string.standard_error_message) : asyncResult.message);
            fragment.errorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected final void onLoadFailed() {
        // A fresh AsyncResult has success false and a null message, so a thrown exception always
        // shows the standard error text.
        onLoadFinished(new AsyncResult<ForumMessage>());
    }
}
