/*
 * Marks the splash config ready once the splash ad reports back, and advances at once if the
 * activity is not paused.
 */
package com.pritatec.sdk;

import com.pritatec.callback.ResultCallback;

class SplashAdCallback extends ResultCallback<Boolean> {
    final SplashActivity activity;

    SplashAdCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Boolean success) {
        // Set first, so that a later onResume advances when this callback runs while paused.
        activity.configReady = true;

        if (!activity.paused) {
            activity.goToNextActivity();
        }
        // 暂停状态下，由 onResume 进入下一个界面
    }
}
