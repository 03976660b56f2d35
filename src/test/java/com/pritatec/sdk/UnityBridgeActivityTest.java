/*
 * Tests UnityBridgeActivity's engine-facing calls, reading results from the log lines that
 * UnityPlayer writes under the "Unity" tag. A command from another thread must run its position on
 * the main looper, and unityShowAd must report each result back as "id|flag". unityIsEnabledAd and
 * moreGames read the config and stored preferences. unityLogEvent hands events to a loader
 * registered for all log types, and back must be pressed twice to leave.
 */
package com.pritatec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.pritatec.callback.ResultCallback;
import com.pritatec.sdk.config.Preferences;
import com.pritatec.sdk.open.LogEventMap;
import com.pritatec.sdk.open.control.OptionChannel;
import com.pritatec.sdk.open.control.OptionType;
import com.pritatec.sdk.option.Option;
import com.pritatec.sdk.option.OptionLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class UnityBridgeActivityTest extends SdkTestBase {
    private static UnityBridgeActivity game() {
        return Robolectric.buildActivity(UnityBridgeActivity.class).setup().get();
    }

    @Test
    public void nativeCommandRunsItsPositionOnTheMainThread() throws Exception {
        useConfig("{gift:[{type:'message',value:'gift'}]}");
        // The call comes from a plain thread, and joining it ensures the call has returned before
        // the toast checks.
        Thread engine = new Thread(new JniCall(game(), "gift"));
        engine.start();
        engine.join();
        // No toast may appear yet; the position must run only once the main looper is drained.
        assertEquals(0, ShadowToast.shownToastCount());
        idle();
        assertEquals("gift", ShadowToast.getTextOfLatestToast());
    }

    static class JniCall implements Runnable {
        final JniCallListener listener;
        final String cmd;

        JniCall(JniCallListener listener, String cmd) {
            this.listener = listener;
            this.cmd = cmd;
        }

        @Override
        public void run() {
            listener.onJniCall(cmd);
        }
    }

    @Test
    public void showAdSendsTheResultToUnityAndRefusesEmptyAndRepeatedIds() {
        useConfig("{ads_coin:[{type:'video',channel:'miliweb',value:'http://localhost/ad'}]}");
        UnityBridgeActivity game = game();
        // In the expected log order, the empty id and the repeat made while the first coin ad is
        // open are answered at once. The shown ad's answer arrives only after its dialog is
        // dismissed.
        game.unityShowAd("", "Shop", "OnAd");
        game.unityShowAd("coin", "Shop", "OnAd");
        idle();
        game.unityShowAd("coin", "Shop", "OnAd");
        showingDialog().dismiss();
        idle();
        List<String> sent = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            sent.add(item.msg);
        }
        assertEquals(Arrays.asList("UnitySendMessage Shop.OnAd(|1)", "UnitySendMessage Shop.OnAd(coin|1)",
                "UnitySendMessage Shop.OnAd(coin|0)"), sent);
    }

    @Test
    public void isEnabledAdAndMoreGamesReadTheConfig() {
        Locale.setDefault(Locale.US);
        // US is in ads_blocked's location list, and "missing" has no position at all.
        useConfig("{ads_open:[{type:'banner',channel:'miliweb',value:'u'}],ads_blocked:[{type:'banner',location:'CN,US'}]}");
        // moreGames must open this stored link, so the link is written before the activity is
        // built.
        RuntimeEnvironment.getApplication().getSharedPreferences(Preferences.NAME, 0).edit()
                .putString("oppo_uri", "market://more").commit();
        UnityBridgeActivity game = game();
        assertTrue(game.unityIsEnabledAd("open"));
        assertFalse(game.unityIsEnabledAd("blocked"));
        assertFalse(game.unityIsEnabledAd("missing"));

        game.moreGames();
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://more", intent.getDataString());
    }

    @Test
    public void logEventPassesBothFormsToTheEventLoader() {
        UnityBridgeActivity game = game();
        EventLoader loader = new EventLoader();
        // The recording loader is registered for all log types, so each logged event should reach
        // its run().
        AnalyticsManager.getInstance(game).addProvider(loader, OptionChannel.undefined, OptionType.ALL_TYPES_LOG);
        game.unityLogEvent("level", "3");
        // The expected "SelectDinasour=" means this event reaches the loader with no args even
        // though a value was passed.
        game.unityLogEvent("SelectDinasour", "rex");
        LogEventMap params = game.unityLogEventMap();
        params.put("item", "sword");
        game.unityLogEvent("shop", params);
        // Logging the same map twice must give two identical entries, so the first call must leave
        // the map intact.
        game.unityLogEvent("shop", params);
        assertEquals(Arrays.asList("level=3", "SelectDinasour=", "shop={item=sword}", "shop={item=sword}"), loader.logged);
    }

    static class EventLoader extends OptionLoader {
        final List<String> logged = new ArrayList<>();

        @Override
        public void run(Activity activity, Option option, Object args, ResultCallback callback) {
            logged.add(option.value + "=" + args);
            callback.onResult(true);
        }
    }

    @Test
    public void backKeyNeedsASecondPressToLeave() {
        UnityBridgeActivity game = game();
        // A key-up alone starts the back handling; the first press must only show the hint toast.
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(game.isFinishing());
        assertEquals("再次点击退出游戏", ShadowToast.getTextOfLatestToast());
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(game.isFinishing());
    }
}
