/*
 * Runs the splash flow end to end against a config served on port 8089. The download waits for the
 * permission answer, then stores the params and shows the splash ad dialog. Closing that dialog
 * starts UnityBridgeActivity and finishes the splash.
 */
package com.pritatec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pritatec.sdk.config.Preferences;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashTest extends SdkTestBase {
    @Test
    public void downloadsConfigShowsSplashAdAndClosingItStartsTheGame() throws Exception {
        serve(8089, "/config.json", 200, "{\"params\":{\"oppo_uri\":\"market://more\"},\"options\":{\"splash\":"
                + "[{\"type\":\"splash\",\"channel\":\"miliweb\",\"value\":\"http://localhost/ad\"}]}}");
        MainSplashActivity splash = Robolectric.buildActivity(MainSplashActivity.class).setup().get();
        // Gives the background request time to reach the server before the looper is drained.
        Thread.sleep(200);
        idle();
        assertNull("the download waits for the permission answer", showingDialog());
        assertEquals("no second request overlaps the pending one", SplashActivity.permissionRequestCode,
                shadowOf(splash).getLastRequestedPermission().requestCode);

        // An empty answer to the permission request is enough to let the download go ahead.
        splash.onRequestPermissionsResult(SplashActivity.permissionRequestCode, new String[0], new int[0]);
        assertTrue(await(new DialogShown()));
        assertEquals("market://more", Preferences.getInstance(splash).getString("oppo_uri", ""));
        assertNull(startedActivity(splash));

        // Backing out of the ad dialog counts as closing it and must start the game.
        showingDialog().onBackPressed();
        idle();
        assertEquals(UnityBridgeActivity.class.getName(), startedActivity(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** The next started activity, past the system's permission screens. */
    private static Intent startedActivity(SplashActivity splash) {
        Intent intent;
        do {
            intent = shadowOf(splash).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }
}
