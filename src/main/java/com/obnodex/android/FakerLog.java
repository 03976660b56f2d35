/*
 * Logs strings at error level under the tag "faker" whenever the DEBUG constant is true, which it
 * is here.
 */
package com.obnodex.android;

import android.util.Log;

public class FakerLog {
    private static final String TAG = "faker";
    private final static boolean DEBUG = true;

    public static void logError(String error) {
        if (DEBUG)
            Log.e(TAG, error);
    }
}
