/*
 * Runs the startup splash sequence in order: permissions, config download, net config update,
 * splash ad, then the next activity. Each step ends in a callback that starts the next.
 * DownloadCallback goes through DownloadFinishRunnable to onUpdateNetConfig, and NetConfigCallback
 * calls loadSplashAd. SplashAdCallback sets configReady and advances unless paused. The paused and
 * configReady flags are shared with SplashAdCallback, so an ad result that arrives in the
 * background waits for onResume.
 */
package com.pritatec.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import com.pritatec.sdk.config.Preferences;

public class SplashActivity extends Activity {

    /**
     * Only permission results with this request code start the checks.
     */
    public static int permissionRequestCode = 99;

    public static final String splashPosition = "splash";
    public static final String bannerPosition = "banner";
    public static final String timerInsertPosition = "mili_ad_position_timer_insert";
    public static final String commentPosition = "mili_comment";

    /**
     * Ensures the next activity starts at most once, even if both the ad callback and onResume
     * reach goToNextActivity.
     */
    private boolean nextStarted = false;
    boolean paused = false;
    boolean configReady = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Seeds the server time with the device clock before anything else, so a value exists from
        // the start.
        JsonUtils.setServerTime(String.valueOf(System.currentTimeMillis()));
        super.onCreate(savedInstanceState);
        setContentView(com.pritatec.sdk.base.R.layout.mili_layout_splash_root);
        String[] permissions = AnalyticsManager.getInstance(this).getCheckPermissions();
        MiliLog.debug("米粒SDK getCheckPermissions："+permissions.length);
        // A false result is treated as no pending request, and the checks start at once. Otherwise
        // onRequestPermissionsResult starts them.
        boolean requested = JsonUtils.requestPermissions(this, permissionRequestCode, permissions);
        if (!requested) {
            startChecks();
        }
        // READ_PHONE_STATE is requested separately with code 0 only when no request is pending, as
        // the platform takes one set at a time; the pending set holds every permission that the
        // manifest declares. Its result does not start the checks, because only code 99 does.
        if (!requested && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            MiliLog.debug("Build.VERSION.SDK_INT >= 23");
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                MiliLog.debug("hasPermission != PackageManager.PERMISSION_GRANTED");
                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,  String[] permissions,  int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every result is forwarded to the analytics manager, including the READ_PHONE_STATE
        // result with code 0.
        AnalyticsManager.getInstance(this).onRequestPermissionsResult(requestCode,permissions,grantResults);

        if (requestCode == permissionRequestCode) {
            startChecks();
        }
    }

    protected void startChecks() {
        downloadConfig();
    }

    protected void downloadConfig() {
        MiliLog.debug(">>>>> MainActivity 准备下载方案...");

        final long startTime = System.currentTimeMillis();

        // 方案下载入口
        Preferences.download(this, new DownloadCallback(this, startTime));
    }

    protected void onUpdateNetConfig(Boolean success) {

        MiliLog.debug("onUpdateNetConfig1111");
        // The success flag from the download is not read; the net config update runs either way.
        AnalyticsManager.getInstance(this).updateNetConfig(new NetConfigCallback(this));
    }

    /**
     * The success flag is not checked, so the splash ad is requested even after a failed net
     * config update.
     */
    protected void loadSplashAd(Boolean success) {
        // 加载 Splash 广告
        AnalyticsManager.getInstance(this).showAd(splashPosition, new SplashAdCallback(this));
    }

    /**
     * Cannot be overridden. With a null next class it only finishes the splash.
     */
    final void goToNextActivity() {
        if (nextStarted) {
            return;
        }

        nextStarted = true;

        Class<? extends Activity> nextActivityClass = getNextActivityClass();
        if (nextActivityClass != null) {
            startActivity(new Intent(this, nextActivityClass));
        }
        finish();
    }

    /**
     * Subclasses override this to pick the activity started after the splash; the default null
     * starts none.
     */
    protected Class<? extends Activity> getNextActivityClass() {
        return null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the ad callback arrived while paused, configReady is already true and the move
        // happens here.
        paused = false;
        // 如果广告回调过，直接进入下一个Activity
        if (configReady) {
            goToNextActivity();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_HOME:// HOME 键
            case KeyEvent.KEYCODE_BACK:// 返回 键
                // Returning false without calling super stops these key events from being
                // dispatched further, so BACK cannot close the splash early.
                return false; // 屏蔽HOME、返回等按键事件
        }
        return super.dispatchKeyEvent(event);
    }


}
