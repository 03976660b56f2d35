/*
 * Wraps an ad status callback so a progress dialog is cleaned up. error, undefined and close
 * dismiss the dialog if it is showing, clear the manager's optionBusy flag and clear progress for
 * the key. open only dismisses the dialog. Every status, complete included, is then forwarded.
 */
package com.pritatec.sdk;

import android.app.ProgressDialog;

import com.pritatec.callback.ResultCallback;

class ProgressCallback extends ResultCallback<AdStatus> {
    final AnalyticsManager analyticsManager;
    final ProgressDialog dialog;
    final String key;
    final ResultCallback callback;

    ProgressCallback(AnalyticsManager analyticsManager, ProgressDialog dialog, String key, ResultCallback callback) {
        this.analyticsManager = analyticsManager;
        this.dialog = dialog;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void onResult(AdStatus result) {
        switch (result) {
            case error:
            case undefined:
            case close:
                // The null and isShowing checks make the dismissal safe to run more than once and
                // for a missing dialog.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                analyticsManager.optionBusy = false;
                AnalyticsManager.clearProgress(analyticsManager, key, null);
                break;
            case open:
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            default:
                break;
        }
        // Forwarded after the cleanup, so the receiver already sees optionBusy as false.
        callback.onResult(result);
    }
}
