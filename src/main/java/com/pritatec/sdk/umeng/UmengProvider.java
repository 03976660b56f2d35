/*
 * Adds resume and pause listeners to the manager's events when loaded, so the MobclickAgent
 * session follows the game's lifecycle. Running an option logs the event named by its value
 * through MobclickAgent and always reports true.
 */
package com.pritatec.sdk.umeng;

import android.app.Activity;

import com.pritatec.callback.ResultCallback;
import com.pritatec.sdk.AnalyticsManager;
import com.pritatec.sdk.option.Option;
import com.pritatec.sdk.option.OptionLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * Logs events to Umeng analytics and keeps its session in step with the game's resume and pause.
 */
public class UmengProvider extends OptionLoader {
    @Override
    public void load(ResultCallback<Boolean> callback) {
        AnalyticsManager manager = AnalyticsManager.getInstance(AnalyticsManager.appContext);
        manager.events.addListener("resume", new UmengSessionListener(manager, true));
        manager.events.addListener("pause", new UmengSessionListener(manager, false));
        callback.onResult(true);
    }

    @Override
    public void run(Activity activity, Option option, Object args, ResultCallback callback) {
        // args must be a Map of String to String, a String or null. Any other type fails the cast.
        if (args instanceof Map) {
            MobclickAgent.onEvent(AnalyticsManager.appContext, option.value, (Map<String, String>) args);
        } else {
            MobclickAgent.onEvent(AnalyticsManager.appContext, option.value, (String) args);
        }
        callback.onResult(true);
    }
}
