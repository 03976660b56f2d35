/*
 * Exercises EventDispatcher with a recorder that logs every call into a shared list, and checks
 * AppUtils' installed-package lookup. Listeners must run in the order they were added. Handlers
 * must run newest first and stop at the first one that answers false.
 */
package com.pritatec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pritatec.common.callback.EventHandler;
import com.pritatec.common.callback.EventListener;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class EventDispatcherTest extends SdkTestBase {
    /**
     * Serves as both listener and handler. As a listener it records its name plus the argument
     * count; as a handler it records its bare name and returns the fixed answer.
     */
    static class Recorder implements EventListener, EventHandler {
        final List<String> calls;
        final String name;
        final boolean answer;

        Recorder(List<String> calls, String name, boolean answer) {
            this.calls = calls;
            this.name = name;
            this.answer = answer;
        }

        @Override
        public void onEvent(Object... params) {
            calls.add(name + params.length);
        }

        @Override
        public Object handle(Object... params) {
            calls.add(name);
            return answer;
        }
    }

    @Test
    public void listenersRunInOrderAndHandlersNewestFirstUntilFalse() {
        List<String> calls = new ArrayList<>();
        EventDispatcher events = new EventDispatcher();
        assertNull(events.getLastListener("e"));
        Recorder a = new Recorder(calls, "a", true);
        events.addListener("e", (EventListener) a);
        // After two adds and one remove, a must still run exactly once, as the expected [a2, b2]
        // requires.
        events.addListener("e", (EventListener) a);
        events.removeListener("e", (EventListener) a);
        events.addListener("e", (EventListener) new Recorder(calls, "b", false));
        // The string is not a listener and must be skipped on dispatch, and the unknown event name
        // below must record nothing.
        events.addListener("e", "not a listener");
        events.dispatchEvent("e", 1, 2);
        events.dispatchEvent("unknown");
        assertEquals("[a2, b2]", calls.toString());

        events.removeListener("e", "not a listener");
        calls.clear();
        events.addListener("e", (EventHandler) new Recorder(calls, "c", true));
        // c is the newest and answers true, so b runs next. b answers false, which stops the chain
        // before a is reached.
        events.dispatchUntilFalse("e");
        assertEquals("[c, b]", calls.toString());
        // The call reaches the newest entry, c, and returns its answer.
        assertEquals(Boolean.TRUE, events.invokeLastListener("e"));
    }

    @Test
    public void appUtilsFindsOnlyInstalledPackages() {
        // The first package is expected to be installed under Robolectric; a blank name and an
        // unlisted package are not.
        assertTrue(AppUtils.isPackageInstalled(RuntimeEnvironment.getApplication(), "com.pritatec.sdk.base"));
        assertFalse(AppUtils.isPackageInstalled(RuntimeEnvironment.getApplication(), " "));
        assertFalse(AppUtils.isPackageInstalled(RuntimeEnvironment.getApplication(), "com.example.other"));
    }
}
