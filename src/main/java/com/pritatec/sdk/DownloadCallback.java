/*
 * Receives the config download result and moves handling onto the UI thread; the Boolean result
 * itself is not read.
 */
package com.pritatec.sdk;

import com.pritatec.callback.ResultCallback;

class DownloadCallback extends ResultCallback<Boolean> {
    final SplashActivity activity;
    /**
     * Milliseconds at download start, used later to log the elapsed time.
     */
    final long startTime;

    DownloadCallback(SplashActivity activity, long startTime) {
        this.activity = activity;
        this.startTime = startTime;
    }

    @Override
    public void onResult(Boolean result) {
        activity.runOnUiThread(new DownloadFinishRunnable(this));
    }

}
