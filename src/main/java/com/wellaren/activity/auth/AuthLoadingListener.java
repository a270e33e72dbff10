/*
 * Called by an auth screen through startLoading when work begins.
 */
package com.wellaren.activity.auth;

/** The host of an auth screen, told when the screen starts loading. */
public interface AuthLoadingListener {
    void onLoadingStart();
}
