package com.pritatec.sdk.open;

import java.util.HashMap;
import java.util.Map;

/**
 * Event parameters that the engine side fills before logging an event.
 */
public class LogEventMap {
    private final Map<String, String> map = new HashMap<>();

    public void put(String key, String value) {
        map.put(key, value);
    }

    /**
     * Returns the live map rather than a copy, so later puts show up in it.
     */
    public Map<String, String> toMap() {
        return map;
    }
}
