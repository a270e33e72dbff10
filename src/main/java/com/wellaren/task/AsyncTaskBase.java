/*
 * Wraps AsyncTask so subclasses implement four hooks and never see exceptions from the background
 * work.
 */
package com.wellaren.task;

import android.os.AsyncTask;

import com.wellaren.util.ErrorLogger;

/**
 * A background task: onPreLoad on the main thread, doInBackground off it, then onLoadFinished with
 * its result, or onLoadFailed when it threw.
 */
public abstract class AsyncTaskBase extends AsyncTask<Void, Void, Object> {
    private boolean failed;

    protected abstract void onPreLoad();

    protected abstract Object doInBackground() throws Exception;

    protected abstract void onLoadFinished(Object result);

    protected abstract void onLoadFailed();

    @Override
    protected final void onPreExecute() {
        onPreLoad();
    }

    @Override
    protected final Object doInBackground(Void... params) {
        try {
            return doInBackground();
        } catch (Exception e) {
            // The flag, not a null result, tells onPostExecute which hook to call, because a
            // subclass may legitimately return null.
            failed = true;
            ErrorLogger.log(e);
            return null;
        }
    }

    @Override
    protected final void onPostExecute(Object result) {
        // An AsyncTask executes only once, so failed is set at most once and is never reset.
        if (failed) {
            onLoadFailed();
        } else {
            onLoadFinished(result);
        }
    }
}
