/*
 * Drives the whole app under Robolectric from the launcher intent. It grants every requested
 * permission and waits up to 15 seconds for the splash to start another activity. Then it starts
 * that activity and advances the main looper one simulated second at a time for 60 steps. Dialogs
 * are answered after each idle, and new toasts and progress are written to the log under the
 * AppLauncher tag.
 */
package com.pritatec.sdk;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.pritatec.sdk.config.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/**
 * Starts the app the way a device does and plays the player's part: allows the permissions,
 * closes the ads, answers the messages and lets the game run for a minute. Not a test; it needs
 * the config server (see README) and runs with
 * mvn -q test -Dtest=AppLauncher -Drobolectric.logging=stdout
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    private int toasts;

    @Test
    public void launch() throws Exception {
        MiliLog.enabled = true;
        Application app = RuntimeEnvironment.getApplication();
        Activity splash = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));

        String[] permissions = AnalyticsManager.getInstance(app).getCheckPermissions();
        shadowOf(app).grantPermissions(permissions);
        say("allow " + Arrays.toString(permissions));
        // new int[n] is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so each permission
        // is reported as granted.
        splash.onRequestPermissionsResult(SplashActivity.permissionRequestCode, permissions, new int[permissions.length]);

        Intent next = null;
        // Polls every 50 ms of real time, idling the main looper and answering dialogs on each
        // pass, so background downloads can finish. The loop stops at the first started intent
        // that names a component.
        for (long end = System.currentTimeMillis() + 15000; next == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(getMainLooper()).idle();
            answerDialogs();
            Intent started = shadowOf(splash).getNextStartedActivity();
            if (started != null && started.getComponent() != null) { // not a permission screen
                next = started;
            }
        }
        // "mili_net_config" is the same key as Preferences.NET_CONFIG_KEY, so this shows whether
        // the options were stored.
        say("config " + (Preferences.getInstance(app).getString("mili_net_config", null) == null ? "NOT downloaded" : "downloaded")
                + ", oppo_uri=" + Preferences.getInstance(app).getString("oppo_uri", ""));
        if (next == null) {
            say("the splash started no activity");
            return;
        }
        say("splash finished: " + splash.isFinishing());
        start(next);
        for (int second = 1; second <= 60; second++) {
            // idleFor moves the looper's clock one second at a time, so delayed tasks posted
            // through AnalyticsManager come due. The short real sleep gives background threads
            // time to run.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            answerDialogs();
            // toasts holds the count already logged, so each second logs only when a new toast
            // appeared. If several appeared in the same second, only the latest text is logged.
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                say("second " + second + ": message shown: " + ShadowToast.getTextOfLatestToast());
            }
            Thread.sleep(20);
        }
        say("a minute played; server time " + JsonUtils.serverTime + ", done");
    }

    private Activity start(Intent intent) throws ClassNotFoundException {
        say("start " + intent.getComponent().getClassName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume, as a launch on a device
        // would.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        say("created " + activity.getClass().getName());
        return activity;
    }

    /** Closes each ad that shows and answers OK to each message dialog. */
    private void answerDialogs() {
        // getShownDialogs lists every dialog ever shown, so dialogs that are already closed are
        // skipped.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing()) {
                continue;
            }
            if (dialog instanceof AlertDialog) {
                say("message dialog: " + shadowOf((AlertDialog) dialog).getMessage() + " -> OK");
                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            } else {
                say("ad shown, closing it");
                // Back on an ad dialog closes it, which lets the ad report its close.
                dialog.onBackPressed();
            }
            // Idling after each answer runs the callbacks the answer posted before the next dialog
            // is handled.
            shadowOf(getMainLooper()).idle();
        }
    }

    private static void say(String what) {
        Log.i("AppLauncher", what);
    }
}
