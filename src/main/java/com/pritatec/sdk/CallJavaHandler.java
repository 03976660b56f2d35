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
            // Message what 1000 carries a JSON string in obj; any other what is ignored and only
            // passed to the base Handler.
            case 1000: // 调用 Java 方法的消息
                String jsonStr = (String) msg.obj;
                activity.callJava(jsonStr);
                MiliLog.debug("-----HANDLER_MSG_CALLJAVA-----");
                break;
        }
        super.handleMessage(msg);
    }
}
