/*
 * Game activity that ties native calls, the AnalyticsManager singleton and a once-per-second
 * heartbeat together. Native code reaches it through onJniCall after onCreate registers it, and
 * commands are queued on a main-looper handler. Lifecycle, activity-result and permission events
 * are forwarded to the manager, and onCreate also prepares it, restores its state and dispatches
 * four fixed keys. The heartbeat runs between onResume and onPause, dispatching tasks keyed by
 * elapsed seconds and saving a seconds-since-install counter under "mili_time_from_install"
 * through JsonUtils.
 */
package com.pritatec.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;

import com.pritatec.callback.ResultCallback;

public class ImplBaseMainActivity extends GameActivity implements JniCallListener {
    public static final String AD_FLOAT_ICON = "float_icon";
    public static final String AD_BANNER_ID_KEY = "banner";
    public static final String AD_COMMENT = "mili_comment";
    public static final String AD_TIMER_INSERT_LOOPER = "mili_ad_position_timer_insert";

    static final int HANDLER_MSG_CALLJAVA = 1000;

    /**
     * Built on the main looper, so messages from onJniCall are handled on the main thread whatever
     * thread native code calls from.
     */
    final Handler handler = new CallJavaHandler(this, Looper.getMainLooper());

    protected void callJava(String msg) {
        LogUtil.e(msg);
    }

    @Override
    public void onJniCall(String cmd) {
        MiliLog.debug("-----onJniCall-----" + cmd);
        Message msg = new Message();
        msg.what = HANDLER_MSG_CALLJAVA;
        msg.obj = cmd;
        handler.sendMessage(msg);
    }

    public native void registerCallBack(Object jobject);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        registerCallBack(this);

        JsonUtils.record(String.valueOf(System.currentTimeMillis()));

        // prepare and restore run before anything is dispatched. The handlersReady check then
        // reads the flag as it stands at this moment.
        AnalyticsManager.getInstance(this).prepare();
        AnalyticsManager.getInstance(this).restore(savedInstanceState);
        // Created here because onResume, which always follows onCreate, calls heartTick.start().
        heartTick = new HeartbeatTimer();
        // When the handlers are not ready yet, this runs the same callback as a back press, with
        // true.
        if (!AnalyticsManager.getInstance(this).handlersReady) {
            getBackExitCallback().onResult(true);
        }

        AnalyticsManager.getInstance(this).dispatch(AD_BANNER_ID_KEY);
        AnalyticsManager.getInstance(this).dispatch(AD_TIMER_INSERT_LOOPER);
        AnalyticsManager.getInstance(this).dispatch(AD_COMMENT);
        AnalyticsManager.getInstance(this).dispatch(AD_FLOAT_ICON);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AnalyticsManager.getInstance(this).destroy();
        // Exits the process after the manager is torn down, so any destruction of this activity
        // ends the app.
        System.exit(0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The timer stops before the manager pauses, and onResume mirrors this by resuming the
        // manager before starting the timer.
        heartTick.stop();
        AnalyticsManager.getInstance(this).pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.getInstance(this).resume();
        heartTick.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        AnalyticsManager.getInstance(this).stop();
    }

    /**
     * Subclasses can override getBackExitCallback to change both what the back key does and what
     * happens when handlers are not ready in onCreate.
     */
    private ResultCallback<Boolean> backExitCallback = new FinishCallback(this);

    protected ResultCallback<Boolean> getBackExitCallback() {
        return backExitCallback;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back never reaches super.dispatchKeyEvent, so the default back handling does not run.
        // Only the up event calls the callback, once per press.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                getBackExitCallback().onResult(true);
            }
            return false;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AnalyticsManager.getInstance(this).handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AnalyticsManager.getInstance(this).handlePermissionResult(requestCode, permissions, grantResults);
    }

    public native void onACB(String key, boolean success);
    private HeartbeatTimer heartTick;

    /**
     * Its Handler is created with the activity during onCreate, so it uses the main looper, and
     * each run is one tick of TICK_MS.
     */
    public class HeartbeatTimer implements Runnable {
        private static final long TICK_STEP = 1;
        private static final long TICK_MS = 1000;
        private long elapsedSeconds;
        private long installTicks;

        private Handler handler = new Handler();
        private boolean idle = true;

        @Override
        public void run() {
            // The next tick is posted first, and stop() removes it with removeCallbacks.
            handler.postDelayed(this, TICK_MS);
            // elapsedSeconds counts only ticks of this timer object and is never reloaded.
            // installTicks is reloaded from storage on each start. After five ticks the check is
            // for "launchertask_5".
            elapsedSeconds += TICK_STEP;
            installTicks += TICK_STEP;
            final String launcherTaskID = "launchertask_" + elapsedSeconds;
            if (AnalyticsManager.getInstance(ImplBaseMainActivity.this).hasTask(launcherTaskID)) {
                AnalyticsManager.getInstance(ImplBaseMainActivity.this).dispatch(launcherTaskID);
            }

            final String installTaskID = "installtask_" + installTicks;
            if (AnalyticsManager.getInstance(ImplBaseMainActivity.this).hasTask(installTaskID)) {
                AnalyticsManager.getInstance(ImplBaseMainActivity.this).dispatch(installTaskID);
            }

            // Saving every 60 ticks limits loss to under a minute if the process ends without
            // stop().
            if ((elapsedSeconds % 60) == 0) {
                JsonUtils.saveLong(getApplicationContext(), "mili_time_from_install", installTicks);
            }

            // Runs on the first tick and on ticks 30, 60, 90 and so on. Since elapsedSeconds is
            // not reset, a resume does not trigger another first-tick request.
            if (elapsedSeconds == 1 || (elapsedSeconds % 30) == 0) {
                // start web request to get timestamp
                final String networkTimeUrl = "http://api.m.taobao.com/rest/api3.do?api=mtop.common.getTimestamp";
                JsonUtils.requestNetworkTime(networkTimeUrl, new NetworkTimeCallback(this));
            }
        }

        public void start() {
            // The current value is the fallback, so the very first start keeps 0.
            installTicks = JsonUtils.loadLong(getApplicationContext(), "mili_time_from_install", installTicks);
            // The idle guard stops a second start() from posting a second runnable, which would
            // double the tick rate.
            if (idle) {
                idle = false;
                handler.post(this);
            }
        }

        public void stop() {
            // Saves before removing the pending tick; resetting idle lets the next start() post
            // again.
            JsonUtils.saveLong(getApplicationContext(), "mili_time_from_install", installTicks);
            handler.removeCallbacks(this);
            idle = true;
        }
    }
}
