// Stand-in for Google Play services (not served): a result, handed to its callback when it is set.
package com.google.android.gms.common.api;

public final class PendingResult {
    private final Result result;

    public PendingResult(Result result) {
        this.result = result;
    }

    @SuppressWarnings("unchecked")
    public void setResultCallback(ResultCallback callback) {
        // Called at once, on this thread.
        callback.onResult(result);
    }
}
