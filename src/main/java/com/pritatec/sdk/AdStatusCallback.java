/*
 * Same as AdCloseCallback except that open, not close, reports the result: complete sets
 * completed[0], while error, open and undefined pass that flag to the wrapped callback. close is
 * ignored here, so a complete arriving after open is never reported by this callback.
 */
package com.pritatec.sdk;

import android.text.TextUtils;
import android.widget.Toast;

import com.pritatec.callback.ResultCallback;
import com.pritatec.sdk.option.Option;

class AdStatusCallback extends ResultCallback<AdStatus> {
    final AnalyticsManager analyticsManager;
    final Boolean[] completed;
    final Option option;
    final ResultCallback callback;

    AdStatusCallback(AnalyticsManager analyticsManager, Boolean[] completed, Option option, ResultCallback callback) {
        this.analyticsManager = analyticsManager;
        this.completed = completed;
        this.option = option;
        this.callback = callback;
    }

    @Override
    public void onResult(AdStatus result) {
        switch (result) {
            case complete:
                completed[0] = true;
                break;
            case error:
                if (!TextUtils.isEmpty(option.getErrorMessage())) {
                    Toast.makeText(AnalyticsManager.appContext, option.getErrorMessage(), Toast.LENGTH_SHORT).show();
                }
                // falls through to report the result
            case open:
            case undefined:
                callback.onResult(completed[0]);
                break;
            default:
                break;
        }
    }
}
