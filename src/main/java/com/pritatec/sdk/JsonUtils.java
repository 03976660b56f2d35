/*
 * Static helpers read HTTP bodies, parse JSON with fastjson, and store values in the same
 * SharedPreferences file that Preferences uses. Network requests each start a new thread.
 * requestJson hands the same byte buffer to the download task and to the JSON callback that parses
 * it. serverTime and the launch time hold the latest values given to setServerTime and record.
 */
package com.pritatec.sdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import com.alibaba.fastjson.JSON;
import com.pritatec.callback.TypedCallback;
import com.pritatec.sdk.config.Preferences;
import com.pritatec.sdk.http.ResponseCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * JSON, HTTP, stored values and permission helpers.
 */
public class JsonUtils {
    /** The latest server time in milliseconds, as text. */
    static String serverTime;

    /**
     * Reads 2048-byte chunks until read returns -1. Decoding UTF-8 once at the end keeps
     * multi-byte characters whole across chunk borders. The stream is left open for the caller to
     * close.
     */
    public static String readStream(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buf = new byte[2048];
        int len;
        while ((len = input.read(buf)) != -1) {
            output.write(buf, 0, len);
        }
        return output.toString("UTF-8");
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return JSON.parseObject(json, type);
    }

    /**
     * Uses Preferences.NAME, so these longs share a file with the downloaded config params.
     */
    public static void saveLong(Context context, String key, long value) {
        context.getSharedPreferences(Preferences.NAME, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }

    public static long loadLong(Context context, String key, long defValue) {
        return context.getSharedPreferences(Preferences.NAME, Context.MODE_PRIVATE).getLong(key, defValue);
    }

    public static void requestNetworkTime(String url, ResponseCallback callback) {
        new Thread(new HttpGetTask(url, callback)).start();
    }

    /**
     * GETs url on a new thread and hands the body, parsed into the callback's second type
     * argument, to the callback on that thread.
     */
    public static void requestJson(String url, TypedCallback callback) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // The output buffer is shared, so the download task writes into it and JsonCallback parses
        // from it.
        new Thread(new HttpDownloadTask(url, null, new JsonCallback(output, callback), output)).start();
    }

    public static void setServerTime(String time) {
        serverTime = time;
    }

    /**
     * Saves the launch time.
     */
    public static void record(String launchTime) {
        // Needs AnalyticsManager.appContext, which is set only by getInstance.
        AnalyticsManager.appContext.getSharedPreferences(Preferences.NAME, Context.MODE_PRIVATE)
                .edit().putString("mili_launch_time", launchTime).apply();
    }

    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Finds this process by its pid. The result is true only when its name equals the package
        // name, so a process named "package:suffix" gives false, and so does a pid missing from
        // the list.
        for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
            if (process.pid == Process.myPid()) {
                return context.getPackageName().equals(process.processName);
            }
        }
        return false;
    }

    /**
     * Requests the permissions that are not granted yet and returns true, or returns false when
     * all are granted.
     */
    public static boolean requestPermissions(Activity activity, int requestCode, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // checkSelfPermission needs API 23 or later. Only permissions not yet granted go into
            // the request.
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return false;
        }
        // The request is posted to the UI thread; runOnUiThread runs it at once when the caller is
        // already there.
        activity.runOnUiThread(new PermissionRequestTask(missing, activity, requestCode));
        return true;
    }
}
