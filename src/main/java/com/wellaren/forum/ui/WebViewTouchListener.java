/*
 * Moves focus to the touched view when it lacks focus, then returns false so the view still
 * handles the touch itself.
 */
package com.wellaren.forum.ui;

import android.view.MotionEvent;
import android.view.View;

/** Gives the WebView focus on touch, so that its fields take the keyboard. */
final class WebViewTouchListener implements View.OnTouchListener {
    final ForumMessageFragment fragment;

    WebViewTouchListener(ForumMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (!v.hasFocus()) {
            v.requestFocus();
        }
        return false;
    }
}
