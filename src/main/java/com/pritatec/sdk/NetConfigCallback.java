/*
 * After the net config update reports back, asks the splash activity to load its splash ad with
 * the success flag.
 */
package com.pritatec.sdk;

import com.pritatec.callback.ResultCallback;

class NetConfigCallback extends ResultCallback<Boolean> {
    final SplashActivity activity;

    NetConfigCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Boolean success) {
        MiliLog.debug("onUpdateNetConfig2222");
        activity.loadSplashAd(success);
    }
}
