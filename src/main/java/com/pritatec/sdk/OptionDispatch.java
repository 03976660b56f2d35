/*
 * Runnable posted by OptionChain that runs its option through AnalyticsManager.runOption. A
 * redirect option gets the chain's outer callback directly and leaves the queue untouched. Any
 * other option gets the next callback polled from the queue.
 */
package com.pritatec.sdk;

import com.pritatec.callback.ResultCallback;
import com.pritatec.sdk.open.control.OptionType;

class OptionDispatch implements Runnable {
    OptionDispatch(OptionChain chainCallback) {
        this.chainCallback = chainCallback;
    }

    final OptionChain chainCallback;

    @Override
    public void run() {
        ResultCallback<Boolean> callback;
        if (chainCallback.option.type == OptionType.redirect) {
            callback = chainCallback.callback;
        } else {
            callback = (ResultCallback<Boolean>) chainCallback.callbacks.poll();
        }
        AnalyticsManager.runOption(chainCallback.analyticsManager, chainCallback.tag, chainCallback.args, chainCallback.option, callback);
    }
}
