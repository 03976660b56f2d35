/*
 * Robolectric tests of ad reporting through AnalyticsManager with a config of three positions.
 * Banner and splash show a web page, and broken has an empty value with an error message. Results
 * collects the Boolean each callback gets, in arrival order.
 */
package com.pritatec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ProgressDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

public class AdCallbacksTest extends SdkTestBase {
    private AnalyticsManager manager;
    private final Results results = new Results();

    @Before
    public void setUp() {
        manager = AnalyticsManager.getInstance(Robolectric.buildActivity(Activity.class).setup().get());
        useConfig("{banner:[{type:'banner',channel:'miliweb',value:'http://localhost/ad'}],"
                + "splash:[{type:'splash',channel:'miliweb',value:'http://localhost/ad'}],"
                + "broken:[{type:'insert',channel:'miliweb',value:'',errorMessage:'no ad'}]}");
    }

    @Test
    public void bannerReportsWhenItOpensAndSplashWhenItCloses() {
        manager.showAd("banner", results);
        manager.showAd("splash", results);
        idle();
        // Only the banner has reported by now: a banner reports true when it opens, while the
        // splash waits for its dialog to close.
        assertEquals(Collections.singletonList(true), results.results);
        showingDialog().dismiss();
        idle();
        assertEquals(Arrays.asList(true, true), results.results);
    }

    @Test
    public void failedAdShowsItsErrorMessageAndReportsFalse() {
        manager.showAd("broken", results);
        idle();
        // The insert's empty value makes the web loader report an error. The test expects the
        // errorMessage toast and false.
        assertEquals("no ad", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList(false), results.results);
    }

    @Test
    public void loadedAdKeepsOthersOutUntilItCloses() {
        manager.loadAd("banner", results);
        idle();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getShownDialogs().get(0);
        assertFalse(progress.isShowing());
        // The progress dialog has already been hidden, yet optionBusy stays set while the banner
        // is on screen.
        assertTrue(manager.optionBusy);
        manager.loadAd("splash", results);
        // The second loadAd is refused synchronously, so false is recorded without idling.
        assertEquals(Arrays.asList(true, false), results.results);

        showingDialog().dismiss();
        idle();
        // Dismissing the banner clears optionBusy, so the next loadAd runs and reports true once
        // its splash is dismissed.
        assertFalse(manager.optionBusy);
        manager.loadAd("splash", results);
        idle();
        showingDialog().dismiss();
        idle();
        assertEquals(Arrays.asList(true, false, true), results.results);
    }
}
