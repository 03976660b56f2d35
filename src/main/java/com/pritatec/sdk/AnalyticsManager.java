/*
 * A single manager keeps a table from position keys to option lists, read from the stored config,
 * and a table of loaders keyed by channel and type. Running a position builds a queue of
 * OptionChain links, one per option, followed by the caller's callback. Every link gets that same
 * queue, and the first link is started with true. runOption picks the loader for each option. For
 * ad types it wraps the callback so the loader can report AdStatus values, and it can show a
 * progress dialog that blocks further loadAd calls. Lifecycle calls are forwarded as named events
 * to listeners that loaders add to events.
 */
package com.pritatec.sdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.pritatec.callback.ResultCallback;
import com.pritatec.sdk.config.Preferences;
import com.pritatec.sdk.open.control.OptionChannel;
import com.pritatec.sdk.open.control.OptionType;
import com.pritatec.sdk.option.Option;
import com.pritatec.sdk.option.OptionLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * Runs the options of each position from the downloaded config through the loader registered for
 * their channel and type, and passes the activity lifecycle on to the loaders as events.
 */
public class AnalyticsManager {
    /**
     * Set only by getInstance. Static code such as JsonUtils.record and UmengProvider reads it, so
     * getInstance must run before them.
     */
    public static Context appContext;
    private static AnalyticsManager instance;

    /** The latest activity passed to getInstance; options run on it. */
    public Activity activity;
    /** Lifecycle events, by method name, for loaders that listen. */
    public final EventDispatcher events = new EventDispatcher();
    public boolean handlersReady;
    /** Set while an ad loaded through loadAd is on screen. */
    boolean optionBusy;
    /**
     * Used by start, dispatch and logEvent, where the caller gives no callback of its own.
     */
    final ResultCallback<Boolean> defaultCallback = new EmptyBooleanCallback(this);

    /**
     * Bound to the main looper, so tasks posted through postTask run on the UI thread whatever
     * thread posts them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Keyed "channel:type", for example "miliweb:banner". A later registration for the same pair
     * replaces the earlier loader.
     */
    private final Map<String, OptionLoader> loaders = new HashMap<>();
    /**
     * Loaders registered since the last prepare, each held once, in registration order. prepare
     * empties it.
     */
    private final List<OptionLoader> unloaded = new ArrayList<>();
    /**
     * Counts the runPosition calls per position key, counting only calls whose position had at
     * least one option.
     */
    private final Map<String, Integer> runCounts = new HashMap<>();
    /**
     * Maps each position key to its options in config order. updateNetConfig replaces the whole
     * map.
     */
    private Map<String, List<Option>> positions = new HashMap<>();

    /**
     * One manager per application.
     */
    public static synchronized AnalyticsManager getInstance(Context context) {
        Context application = context.getApplicationContext();
        // A new manager is made when the application context differs from the one held, which
        // drops the old manager's loaders, positions and run counts.
        if (instance == null || appContext != application) {
            appContext = application;
            instance = new AnalyticsManager();
        }
        // Only an Activity context updates activity. An Application context leaves the previous
        // activity in place.
        if (context instanceof Activity) {
            instance.activity = (Activity) context;
        }
        return instance;
    }

    /**
     * One loader may serve several types. It joins the unloaded list only once, even when it is
     * registered again under another channel.
     */
    public void registerOption(OptionLoader loader, OptionChannel channel, OptionType[] types) {
        for (OptionType type : types) {
            loaders.put(channel + ":" + type, loader);
        }
        if (!unloaded.contains(loader)) {
            unloaded.add(loader);
        }
    }

    public void addProvider(OptionLoader provider, OptionChannel channel, OptionType[] types) {
        registerOption(provider, channel, types);
    }

    public void start() {
        // Only reads the stored config and does not download. The positions therefore come from
        // the last download that was stored.
        updateNetConfig(defaultCallback);
        prepare();
    }

    /**
     * Loads each registered loader that is not loaded yet, one after another, then marks the
     * handlers ready.
     */
    public void prepare() {
        // Every init callback is given this same queue, and the done callback is added last. With
        // no unloaded loaders, the done callback is the first one polled.
        Queue<ResultCallback> callbacks = new LinkedList<>();
        for (OptionLoader loader : unloaded) {
            callbacks.add(new HandlerInitCallback(this, loader, callbacks));
        }
        unloaded.clear();
        callbacks.add(new HandlerDoneCallback(this, defaultCallback));
        callbacks.poll().onResult(true);
    }

    /**
     * Reads the options stored by the last config download into the position table.
     */
    public void updateNetConfig(ResultCallback<Boolean> callback) {
        // The JSON is the options map that NetConfigDownloadCallback stores. With nothing stored,
        // the current positions stay and the callback gets false.
        String json = Preferences.getInstance(appContext).getString(Preferences.NET_CONFIG_KEY, null);
        if (json != null) {
            positions = JSON.parseObject(json, new TypeReference<Map<String, List<Option>>>() {
            });
        }
        callback.onResult(json != null);
    }

    public String[] getCheckPermissions() {
        try {
            String[] permissions = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions;
            return permissions == null ? new String[0] : permissions;
        } catch (PackageManager.NameNotFoundException e) {
            return new String[0];
        }
    }

    /**
     * Returns true for a key even when its list is empty, though runPosition then reports false.
     */
    public boolean hasTask(String key) {
        return positions.containsKey(key);
    }

    /**
     * Returns true when at least one option is not blocked for the default locale's country. For
     * example, location "US,GB" blocks that option on a device whose country is US. A missing key
     * or an empty list gives false.
     */
    public boolean isEnabled(String key) {
        List<Option> options = positions.get(key);
        if (options != null) {
            for (Option option : options) {
                if (option.isLocationAllowed()) {
                    return true;
                }
            }
        }
        return false;
    }

    public void invoke(String key, ResultCallback<Boolean> callback) {
        runPosition(key, callback, null);
    }

    public void dispatch(String key) {
        invoke(key, defaultCallback);
    }

    public void showAd(String key, ResultCallback<Boolean> callback) {
        invoke(key, callback);
    }

    /**
     * Runs an ad position behind a progress dialog; refuses while another such ad is on screen.
     */
    public void loadAd(String key, ResultCallback<Boolean> callback) {
        // Refused at once, without running any option, while optionBusy is still set by an earlier
        // loadAd's ad.
        if (optionBusy) {
            callback.onResult(false);
            return;
        }
        // The dialog is built on the current activity. runOption shows it only when an ad option
        // runs with it as args.
        runPosition(key, callback, new ProgressDialog(activity));
    }

    /**
     * Logs an event with a String or a Map of parameters through the event loader.
     */
    public void logEvent(String key, Object value) {
        // The event option keeps the default channel undefined, so its loader must be registered
        // under "undefined:event". The event value reaches the loader as args.
        Option option = new Option();
        option.type = OptionType.event;
        option.value = key;
        runOption(this, key, value, option, defaultCallback);
    }

    /**
     * Chains the position's options in one queue that ends with the callback; the first gets true.
     */
    void runPosition(String key, ResultCallback callback, Object args) {
        List<Option> options = positions.get(key);
        // A missing or empty position is not counted, and the callback gets false at once.
        if (options == null || options.isEmpty()) {
            callback.onResult(false);
            return;
        }
        // Counts start at 1 and rise by one per call. For example, the third call for a key gets
        // 3, and every option of that call receives it.
        Integer runs = runCounts.get(key);
        int runCount = runs == null ? 1 : runs + 1;
        runCounts.put(key, runCount);
        Queue<ResultCallback> callbacks = new LinkedList<>();
        for (Option option : options) {
            callbacks.add(new OptionChain(this, callbacks, option, runCount, key, callback, args));
        }
        // The caller's callback ends the queue, so it comes after the last option's link.
        callbacks.add(callback);
        callbacks.poll().onResult(true);
    }

    static void postTask(AnalyticsManager m, String tag, Runnable task, long delay) {
        // The tag is passed as the Handler token, so clearProgress can later remove the task by
        // that tag.
        m.handler.postDelayed(task, tag, delay);
    }

    /**
     * Removes the task still posted under the tag, or every task under it when task is null.
     */
    static void clearProgress(AnalyticsManager m, String tag, Runnable task) {
        if (task == null) {
            m.handler.removeCallbacksAndMessages(tag);
        } else {
            m.handler.removeCallbacks(task, tag);
        }
    }

    static void runOption(AnalyticsManager m, String tag, Object args, Option option, ResultCallback callback) {
        // A redirect runs the position named by value with the same callback and args. This also
        // raises that position's run count.
        if (option.type == OptionType.redirect) {
            m.runPosition(option.value, callback, args);
            return;
        }
        OptionLoader loader = m.loaders.get(option.channel + ":" + option.type);
        // Without a loader for this channel and type, the callback gets false and nothing runs.
        if (loader == null) {
            callback.onResult(false);
            return;
        }
        if (Arrays.asList(OptionType.ALL_TYPES_AD).contains(option.type)) {
            // A one-element array gives the result callback a completed flag it can change by
            // reference.
            Boolean[] completed = {false};
            // Splash and video get AdCloseCallback; banner and insert get AdStatusCallback. In
            // AdCallbacksTest, a banner reports when it opens and a splash when it closes.
            ResultCallback result = option.type == OptionType.splash || option.type == OptionType.video
                    ? new AdCloseCallback(m, completed, option, callback)
                    : new AdStatusCallback(m, completed, option, callback);
            // The dialog is shown and optionBusy is set before the loader runs. ProgressCallback
            // then wraps the result callback under this call's tag.
            if (args instanceof ProgressDialog) {
                ((ProgressDialog) args).show();
                m.optionBusy = true;
                result = new ProgressCallback(m, (ProgressDialog) args, tag, result);
            }
            // Ad loaders report AdStatus values, so they get a StatusListCallback with a fresh
            // list in place of the caller's Boolean callback. Non-ad types get the callback as is.
            callback = new StatusListCallback(m, new ArrayList(), result, option, args);
        }
        loader.run(m.activity, option, args, callback);
    }

    public void restore(Bundle savedInstanceState) {
        // Clearing optionBusy first lets loadAd be accepted again after a restore.
        optionBusy = false;
        events.dispatchEvent("restore", savedInstanceState);
    }

    public void pause() {
        events.dispatchEvent("pause");
    }

    public void resume() {
        events.dispatchEvent("resume");
    }

    public void stop() {
        events.dispatchEvent("stop");
    }

    public void destroy() {
        // Removes every pending task of this handler, whatever its tag, before listeners hear
        // destroy.
        handler.removeCallbacksAndMessages(null);
        events.dispatchEvent("destroy");
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        events.dispatchEvent("handleActivityResult", requestCode, resultCode, data);
    }

    public void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        events.dispatchEvent("handlePermissionResult", requestCode, permissions, grantResults);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Dispatched under its own name, apart from handlePermissionResult. A listener hears only
        // the name it registered for.
        events.dispatchEvent("onRequestPermissionsResult", requestCode, permissions, grantResults);
    }
}
