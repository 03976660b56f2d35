/*
 * Keeps an ordered list of callbacks for each event name, created on first registration.
 * dispatchEvent notifies EventListener entries in the order they were added. EventHandler entries
 * return values: invokeLastListener calls only the newest one, and dispatchUntilFalse walks from
 * newest to oldest. The typed overloads forward to the Object versions, so one list can hold both
 * kinds.
 */
package com.pritatec.sdk;

import com.pritatec.common.callback.EventHandler;
import com.pritatec.common.callback.EventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ brief 简单的事件调度
 */
public class EventDispatcher {
    /**
     * Null until the first addListener; every read method checks it first.
     */
    private Map<String, List<Object>> listeners;

    public void addListener(String eventName, Object callback) {
        if (listeners == null) {
            listeners = new HashMap<>();
        }

        if (!listeners.containsKey(eventName)) {
            listeners.put(eventName, new ArrayList<Object>());
        }

        List<Object> items = listeners.get(eventName);
        // Duplicates are kept, so a callback added twice is notified twice.
        items.add(callback);
    }

    public void removeListener(String eventName, Object callback) {
        if (listeners == null) {
            return;
        }

        if (!listeners.containsKey(eventName)) {
            return;
        }

        List<Object> items = listeners.get(eventName);
        // Removes only the first equal entry; an emptied list stays in the map.
        items.remove(callback);
    }

    public void addListener(String eventName, EventListener handler) {
        addListener(eventName, (Object) handler);
    }

    public void removeListener(String eventName, EventListener handler) {
        removeListener(eventName, (Object) handler);
    }

    public void addListener(String eventName, EventHandler handler) {
        addListener(eventName, (Object) handler);
    }

    public void removeListener(String eventName, EventHandler handler) {
        removeListener(eventName, (Object) handler);
    }

    public <T> T getLastListener(String eventName) {
        Object handler = null;
        if (listeners != null && listeners.containsKey(eventName)) {
            List<Object> items = listeners.get(eventName);
            // Scans from the end and stops at the first non-null entry, so a trailing null added
            // earlier is skipped.
            for (int i = items.size() - 1; i >= 0 && handler == null; --i) {
                handler = items.get(i);
            }
        }

        return (T) handler;
    }

    public void dispatchEvent(String eventName, Object... params) {
        if (listeners == null) {
            return;
        }

        if (!listeners.containsKey(eventName)) {
            return;
        }

        List<Object> items = listeners.get(eventName);
        for (Object i : items) {
            // Entries that are not EventListener, such as EventHandler, are skipped.
            if (i instanceof EventListener) {
                ((EventListener) i).onEvent(params);
            }
        }
    }

    public <T> T invokeLastListener(String eventName, Object... params) {
        EventHandler handler = getLastListener(eventName);

        if (handler != null) {
            return (T) handler.handle(params);
        }

        // Also null when no list exists for the event name.
        return null;
    }

    public void dispatchUntilFalse(String eventName, Object... params) {
        if (listeners == null) {
            return;
        }

        if (!listeners.containsKey(eventName)) {
            return;
        }

        List<Object> items = listeners.get(eventName);
        for (int i = items.size() - 1; i >= 0; --i) {
            // Every entry reached must be an EventHandler returning a Boolean. With handlers [A,
            // B, C] and B returning false, C and B run but A does not.
            EventHandler cb = (EventHandler) items.get(i);
            boolean result = (boolean) cb.handle(params);
            if (!result) {
                break;
            }
        }
    }

}
