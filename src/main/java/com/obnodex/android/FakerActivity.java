/*
 * Unity player activity that registers itself with native code during onCreate. Native calls
 * arrive at onJniCall, which wraps the command in a MSG_CALL_JAVA message for the main-looper
 * ActivityHandler. That handler then hands the command to callJava, which only logs it at error
 * level.
 */
package com.obnodex.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;

import com.unity3d.player.UnityPlayerActivity;

public class FakerActivity extends UnityPlayerActivity implements UnityCallback {
    static final int MSG_CALL_JAVA = 1000;
    ImageView imageView;
    final Handler handler = new ActivityHandler(this, Looper.getMainLooper());

    final void callJava(String cmd) {
        FakerLog.logError(cmd);
    }

    @Override
    public void onJniCall(String cmd) {
        Message msg = new Message();
        msg.what = MSG_CALL_JAVA;
        msg.obj = cmd;
        handler.sendMessage(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this call comes before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // Registration happens only after super.onCreate, so native callbacks can reach onJniCall
        // only once the Unity player is set up.
        registerCallBack(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // key events go straight to the Unity player
        return mUnityPlayer.injectEvent(event);
    }

    public native void registerCallBack(Object jobject);
}
