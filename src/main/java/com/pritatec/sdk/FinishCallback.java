/*
 * Finishes the given activity only when the result is true; false leaves it running.
 */
package com.pritatec.sdk;

import com.pritatec.callback.ResultCallback;

class FinishCallback extends ResultCallback<Boolean> {

    final ImplBaseMainActivity activity;

    FinishCallback(ImplBaseMainActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onResult(Boolean result) {
        if (result) {
            activity.finish();
        }
    }
}
