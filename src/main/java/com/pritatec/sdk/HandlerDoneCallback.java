/*
 * Final step of handler setup. It logs, sets the manager's handlersReady flag and then passes the
 * result to the wrapped callback. The flag is set before forwarding, so the next callback already
 * sees it as ready.
 */
package com.pritatec.sdk;

import com.pritatec.callback.ResultCallback;

class HandlerDoneCallback extends ResultCallback<Boolean> {
    HandlerDoneCallback(AnalyticsManager analyticsManager, ResultCallback callback) {
        this.analyticsManager = analyticsManager;
        this.callback = callback;
    }

    final AnalyticsManager analyticsManager;
    final ResultCallback callback;

    @Override
    public void onResult(Boolean done) {
        MiliLog.debug(">>handler init done.");
        analyticsManager.handlersReady = true;
        callback.onResult(done);
    }
}
