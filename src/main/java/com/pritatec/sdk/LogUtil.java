/*
 * Writes error-level log lines under one fixed tag, gated by the DEBUG constant.
 */
package com.pritatec.sdk;

import android.util.Log;

public class LogUtil {

    private static final boolean DEBUG = true;
    private static final String TAG = "faker";

    public static void e(String msg) {
        if (DEBUG) {
            Log.e(TAG, msg);
        }
    }
}
