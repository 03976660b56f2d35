/*
 * Checks application start-up. Getting the manager from a freshly set-up activity must leave its
 * handlers ready and a "resume" listener registered. Dispatching three configured positions by
 * name must then show one toast and two dialogs once the main looper idles.
 */
package com.pritatec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AppStartTest extends SdkTestBase {
    @Test
    public void applicationRegistersEachLoaderAndReadiesHandlers() {
        AnalyticsManager manager = AnalyticsManager.getInstance(Robolectric.buildActivity(Activity.class).setup().get());
        assertTrue(manager.handlersReady);
        assertNotNull(manager.events.getLastListener("resume"));

        useConfig("{toast:[{type:'message',value:'hi'}],ask:[{type:'message',channel:'milimsg',value:'rate us'}],"
                + "web:[{type:'banner',channel:'miliweb',value:'http://localhost/ad'}]}");
        manager.dispatch("toast");
        manager.dispatch("ask");
        manager.dispatch("web");
        // The assertions read what the main looper has run, so anything it has queued is drained
        // first.
        idle();
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        assertEquals("rate us", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // The two dialogs are the alert from "ask" and the one from the "web" banner; the plain
        // "toast" message opens none.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }
}
