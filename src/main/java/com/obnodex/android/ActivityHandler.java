/*
 * Handler on the main looper that passes the string of each MSG_CALL_JAVA message to the
 * activity's callJava, so a command sent from any thread is handled on the main thread.
 */
package com.obnodex.android;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ActivityHandler extends Handler {
    final FakerActivity activity;

    ActivityHandler(FakerActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == FakerActivity.MSG_CALL_JAVA) {
            activity.callJava((String) msg.obj);
        }
        super.handleMessage(msg);

    }
}
