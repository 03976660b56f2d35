/*
 * Shows the option's value in an alert dialog and reports the player's answer through
 * MsgResultListener. One listener handles both buttons and cancellation, so each dialog reports
 * once: the OK button gives true, the cancel button gives false, and back or a touch outside gives
 * false through onCancel.
 */
package com.pritatec.sdk.account;

import android.app.Activity;
import android.app.AlertDialog;

import com.pritatec.callback.ResultCallback;
import com.pritatec.sdk.option.Option;
import com.pritatec.sdk.option.OptionLoader;

/**
 * Shows the option's value in a dialog: OK reports true, cancel false.
 */
public class MsgAccountOption extends OptionLoader {
    @Override
    public void run(Activity activity, Option option, Object args, ResultCallback callback) {
        MsgResultListener listener = new MsgResultListener(callback);
        new AlertDialog.Builder(activity)
                .setMessage(option.value)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .setOnCancelListener(listener)
                .show();
    }
}
