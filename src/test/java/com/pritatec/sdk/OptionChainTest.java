/*
 * Checks how the manager runs a position's option list, with each invoke's result collected by
 * Results. A depend field ties an option to an earlier result, and eventCount fires an option on
 * every Nth run. A location list can block the US locale, redirect jumps to another position, and
 * a next.close follow-up runs when the dialog closes. An option type with no loader fails.
 */
package com.pritatec.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

public class OptionChainTest extends SdkTestBase {
    private AnalyticsManager manager;
    private final Results results = new Results();

    @Before
    public void setUp() {
        // The location test blocks US, so the default locale is pinned to it.
        Locale.setDefault(Locale.US);
        manager = AnalyticsManager.getInstance(Robolectric.buildActivity(Activity.class).setup().get());
    }

    /**
     * Stores the options as the config, then invokes key the given number of times. It idles after
     * each run so queued work finishes before the next.
     */
    private void run(String options, String key, int times) {
        useConfig(options);
        for (int i = 0; i < times; i++) {
            manager.invoke(key, results);
            idle();
        }
    }

    @Test
    public void dependentOptionRunsOnlyAfterTheResultItDependsOn() {
        run("{p:[{type:'message',value:''},{type:'message',depend:'yes',value:'after yes'},"
                + "{type:'message',depend:'no',value:'after no'}]}", "p", 1);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("after no", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList(true), results.results);
    }

    @Test
    public void eventCountRunsTheOptionOnEveryNthRunAndPassesTrueOtherwise() {
        // With eventCount 2 over three runs, only run 2 shows "second", and runs 1 and 3 still
        // report true.
        run("{p:[{type:'message',eventCount:2,value:'second'}]}", "p", 3);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(Arrays.asList(true, true, true), results.results);
    }

    @Test
    public void blockedLocationPassesFalse() {
        run("{p:[{type:'message',location:'GB,US',value:'hidden'}]}", "p", 1);
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(Collections.singletonList(false), results.results);
    }

    @Test
    public void redirectRunsTheNamedPositionAndAnEmptyPositionFails() {
        // The redirect shows target's toast and reports true; "none" has no options and reports
        // false.
        run("{p:[{type:'redirect',value:'target'}],target:[{type:'message',value:'redirected'}]}", "p", 1);
        manager.invoke("none", results);
        assertEquals("redirected", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(true, false), results.results);
    }

    @Test
    public void statusStartsItsFollowUpOption() {
        run("{p:[{type:'banner',channel:'miliweb',value:'http://localhost/ad',"
                + "next:{close:{type:'message',value:'after close'}}}]}", "p", 1);
        assertEquals(0, ShadowToast.shownToastCount());
        // The banner's dialog must stay open with no toast until it is dismissed, after which the
        // close follow-up runs.
        showingDialog().dismiss();
        idle();
        assertEquals("after close", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void optionWithoutLoaderFails() {
        run("{p:[{type:'video',value:'http://localhost/ad'}]}", "p", 1);
        assertEquals(Collections.singletonList(false), results.results);
    }
}
