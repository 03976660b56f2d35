/*
 * When called, it logs the loader and starts loading with the next callback polled from the shared
 * queue as completion, ignoring the Boolean it received. Each call uses up one queue entry, and an
 * empty queue makes poll return null, which is what load then gets.
 */
package com.pritatec.sdk;

import com.pritatec.callback.ResultCallback;
import com.pritatec.sdk.option.OptionLoader;

import java.util.Queue;

class HandlerInitCallback extends ResultCallback<Boolean> {
    HandlerInitCallback(AnalyticsManager analyticsManager, OptionLoader loader, Queue callbacks) {
        this.analyticsManager = analyticsManager;
        this.loader = loader;
        this.callbacks = callbacks;
    }

    final Queue callbacks;
    final AnalyticsManager analyticsManager;
    final OptionLoader loader;

    @Override
    public void onResult(Boolean done) {
        MiliLog.debug(">>handler init:" + loader.toString());
        loader.load((ResultCallback<Boolean>) callbacks.poll());
    }
}
