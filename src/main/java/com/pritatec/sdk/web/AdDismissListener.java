/*
 * Reports close whenever the ad dialog is dismissed, whatever caused the dismissal.
 */
package com.pritatec.sdk.web;

import android.content.DialogInterface;

import com.pritatec.callback.ResultCallback;
import com.pritatec.sdk.AdStatus;

class AdDismissListener implements DialogInterface.OnDismissListener {
    final ResultCallback callback;

    AdDismissListener(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        callback.onResult(AdStatus.close);
    }
}
