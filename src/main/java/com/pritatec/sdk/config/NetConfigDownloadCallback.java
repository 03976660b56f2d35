/*
 * Receives the download result and the parsed NetConfig on the download's thread. On success it
 * writes each param as a string under its own key and the options map as JSON under
 * NET_CONFIG_KEY. On failure nothing is written, so earlier values stay.
 */
package com.pritatec.sdk.config;

import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.pritatec.callback.ResultCallback;
import com.pritatec.callback.TypedCallback;

import java.util.Map;

/**
 * Stores a downloaded config and reports whether it arrived.
 */
class NetConfigDownloadCallback extends TypedCallback<Boolean, NetConfig> {
    final SharedPreferences preferences;
    final ResultCallback<Boolean> callback;

    NetConfigDownloadCallback(SharedPreferences preferences, ResultCallback<Boolean> callback) {
        this.preferences = preferences;
        this.callback = callback;
    }

    @Override
    public void onResult(Boolean success, NetConfig config) {
        if (success) {
            SharedPreferences.Editor editor = preferences.edit();
            // A null params or options map leaves the earlier stored values for it unchanged.
            if (config.params != null) {
                for (Map.Entry<String, String> param : config.params.entrySet()) {
                    editor.putString(param.getKey(), param.getValue());
                }
            }
            if (config.options != null) {
                editor.putString(Preferences.NET_CONFIG_KEY, JSON.toJSONString(config.options));
            }
            // commit writes synchronously before the callback runs, so a callback that calls
            // updateNetConfig already reads the new options.
            editor.commit();
        }
        callback.onResult(success);
    }
}
