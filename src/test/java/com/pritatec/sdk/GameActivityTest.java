/*
 * Drives ImplBaseMainActivity under Robolectric. On start it must dispatch each configured start
 * position once, and a back key must finish it only on key-up. A once-a-second heartbeat runs
 * launchertask_N when its count reaches N, and a pause stores that count. Network time is read
 * from a local server's JSON or, when the server cannot be reached, from the device clock.
 */
package com.pritatec.sdk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class GameActivityTest extends SdkTestBase {
    @Test
    public void dispatchesEachStartPositionOnceAndBackKeyFinishes() {
        useConfig("{banner:[{type:'banner',channel:'miliweb',value:'http://localhost/ad'}],"
                + "mili_ad_position_timer_insert:[{type:'message',value:'timer'}],"
                + "mili_comment:[{type:'message',channel:'milimsg',value:'comment'}],float_icon:[{type:'message',value:'icon'}]}");
        ImplBaseMainActivity game = Robolectric.buildActivity(ImplBaseMainActivity.class).setup().get();
        idle();
        // Two toasts, from the timer insert and the float icon, and two dialogs, from the banner
        // and the comment, mean each position ran exactly once.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(2, ShadowDialog.getShownDialogs().size());

        // Key-down alone must not finish the activity; finishing happens on key-up.
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(game.isFinishing());
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(game.isFinishing());
    }

    @Test
    public void heartbeatRunsLauncherTaskAfterItsSecondsAndSavesTheInstallCounter() {
        useConfig("{launchertask_3:[{type:'message',value:'three'}]}");
        ActivityController<ImplBaseMainActivity> controller = Robolectric.buildActivity(ImplBaseMainActivity.class).setup();
        idle();
        // Nothing may show after one idled second. After the second one, the count reaches the
        // task's 3 and its toast appears.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, ShadowToast.shownToastCount());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("three", ShadowToast.getTextOfLatestToast());

        controller.pause();
        // Pausing must persist the heartbeat count, which stands at 3 at this point.
        assertEquals(3, JsonUtils.loadLong(RuntimeEnvironment.getApplication(), "mili_time_from_install", 0));
    }

    @Test
    public void networkTimeComesFromTheServerOrOfflineFromTheDeviceClock() throws Exception {
        serve(0, "/time", 200, "{\"data\":{\"t\":\"1700000000000\"}}");
        // Clears the cached time so the wait below can see the server's value arrive.
        JsonUtils.setServerTime(null);
        JsonUtils.requestNetworkTime("http://localhost:" + server.getAddress().getPort() + "/time", new NetworkTimeCallback(null));
        // The request answers asynchronously, so await idles the looper until serverTime is set.
        assertTrue(await(new ServerTimeChanged(null)));
        assertEquals("1700000000000", JsonUtils.serverTime);

        // Nothing is expected to listen on port 1, so the offline path must replace the old value
        // with a positive device-clock time.
        JsonUtils.requestNetworkTime("http://localhost:1/time", new NetworkTimeCallback(null));
        assertTrue(await(new ServerTimeChanged("1700000000000")));
        assertTrue(Long.parseLong(JsonUtils.serverTime) > 0);
    }

    /**
     * Holds once serverTime is set and differs from the value captured before the request.
     */
    static class ServerTimeChanged implements Condition {
        final String before;

        ServerTimeChanged(String before) {
            this.before = before;
        }

        @Override
        public boolean holds() {
            return JsonUtils.serverTime != null && !JsonUtils.serverTime.equals(before);
        }
    }
}
