/*
 * Checks that a command sent from a thread other than the main one is not logged at once. The test
 * runs the call on a separate thread and joins it. It then expects no "faker" log until the main
 * looper is idled, and "closeap" as the first message after that.
 */
package com.obnodex.android;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FakerActivityTest {
    @Test
    public void nativeCommandIsReplayedOnTheMainThreadAndLogged() throws Exception {
        FakerActivity activity = Robolectric.buildActivity(FakerActivity.class).setup().get();
        Thread engine = new Thread(new JniCall(activity));
        engine.start();
        engine.join();
        // The engine thread has ended, yet the log is still empty, so the work must be waiting on
        // the main looper.
        assertTrue(ShadowLog.getLogsForTag("faker").isEmpty());
        shadowOf(getMainLooper()).idle();
        assertEquals("closeap", ShadowLog.getLogsForTag("faker").get(0).msg);
    }

    static class JniCall implements Runnable {
        final UnityCallback callback;

        JniCall(UnityCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            callback.onJniCall("closeap");
        }
    }
}
