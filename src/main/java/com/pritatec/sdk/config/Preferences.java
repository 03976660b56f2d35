package com.pritatec.sdk.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.pritatec.callback.ResultCallback;
import com.pritatec.sdk.JsonUtils;
import com.pritatec.sdk.base.R;

/**
 * The app's stored settings, and the download of the config that fills them.
 */
public class Preferences {
    /** The SharedPreferences file that the SDK keeps its settings in. */
    public static final String NAME = "mili_sdk";
    /** Where the options of the downloaded config are kept, as JSON. */
    public static final String NET_CONFIG_KEY = "mili_net_config";

    private final SharedPreferences preferences;

    private Preferences(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Builds a new wrapper on every call; the preferences file underneath is the same.
     */
    public static Preferences getInstance(Context context) {
        return new Preferences(context);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    /**
     * Fetches the config at mili_config_url; on success each param is stored under its own key and
     * the options under mili_net_config. The callback gets the result on the download's thread.
     */
    public static void download(Context context, ResultCallback<Boolean> callback) {
        // The URL comes from a string resource, not from stored settings.
        JsonUtils.requestJson(context.getString(R.string.mili_config_url),
                new NetConfigDownloadCallback(getInstance(context).preferences, callback));
    }
}
