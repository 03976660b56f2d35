/*
 * Declares account verification, which reports a boolean through AccountCallback, plus
 * string-keyed value storage.
 */
package com.pritatec.sdk;

import java.util.Map;

public interface AccountApi {
    void verify(String extra, AccountCallback callback);
    void put(String key, String value);
    void putAll(String key, Map<String, String> value);
    boolean contains(String key);
    void remove(String key);

    public interface AccountCallback {
        void onResult(boolean success);
    }
}
