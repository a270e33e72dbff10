/*
 * Shared helpers of the auth forms: long toasts on the host activity, and the start of loading
 * reported to the host.
 */
package com.wellaren.auth;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.wellaren.activity.auth.AuthLoadingListener;

/** Base of the auth screens: toasts, and loading through the host's listener. */
public abstract class AuthBaseFragment extends Fragment {
    /**
     * Subclasses must set this before startLoading runs, since it is called without a null check.
     */
    protected AuthLoadingListener loadingListener;

    protected void showToast(int id) {
        // Resolves the string resource, then shows it through the CharSequence overload.
        showToast(getString(id));
    }

    protected void showToast(CharSequence text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
    }

    protected void startLoading() {
        loadingListener.onLoadingStart();
    }
}
