/*
 * Turns an alert dialog's answer into one Boolean result.
 */
package com.pritatec.sdk.account;

import android.content.DialogInterface;

import com.pritatec.callback.ResultCallback;

class MsgResultListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
    final ResultCallback callback;

    MsgResultListener(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only BUTTON_POSITIVE gives true; the negative button gives false.
        callback.onResult(which == DialogInterface.BUTTON_POSITIVE);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        callback.onResult(false);
    }
}
