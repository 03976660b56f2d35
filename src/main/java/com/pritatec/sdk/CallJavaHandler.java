package com.pritatec.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class CallJavaHandler extends Handler {

    final ImplBaseMainActivity activity;

    CallJavaHandler(ImplBaseMainActivity activity, Looper looper)
    {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        MiliLog.debug("-----handleMessage-----");
        switch (msg.what) {
            // HANDLER_MSG_CALLJAVA carries a JSON string in obj; any other what is ignored and only
            // passed to the base Handler.
            case ImplBaseMainActivity.HANDLER_MSG_CALLJAVA: // 调用 Java 方法的消息
                String jsonStr = (String) msg.obj;
                activity.callJava(jsonStr);
                MiliLog.debug("-----HANDLER_MSG_CALLJAVA-----");
                break;
        }
        super.handleMessage(msg);
    }
}
