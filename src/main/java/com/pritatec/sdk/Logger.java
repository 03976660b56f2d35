/*
 * Static logging helpers writing under one fixed tag; only debug output is gated by the enable
 * flag, while info, warn and error always log. The varargs overloads format with String.format
 * before delegating to the single-message forms.
 */
package com.pritatec.sdk;

import android.util.Log;

/**
 * logger
 */
public class Logger {

    public static boolean enable;

    public static void debug(String message) {
        if(enable) {
            Log.d("gg-chn", message);
        }
    }

    public static void debug(String message, Object... args) {
        // Formatting runs even when debug logging is off.
        debug(String.format(message, args));
    }

    public static void info(String message) {
        Log.i("gg-chn", message);
    }

    public static void info(String message, Object... args) {
        info(String.format(message, args));
    }

    public static void warn(String message) {
        Log.w("gg-chn", message);
    }

    public static void warn(String message, Object... args) {
        warn(String.format(message, args));
    }

    public static void warn(String message, Throwable cause) {
        Log.w("gg-chn", message);
        // The warning line carries no stack trace; the cause is printed to standard error
        // separately.
        cause.printStackTrace();
    }

    public static void warn(Throwable cause, String message, Object... args) {
        warn(String.format(message, args), cause);
    }

    public static void error(String message) {
        try {
            // Throwing and catching here gives Log.e an exception whose stack trace shows where
            // error was called.
            throw new Exception(message);
        } catch (Exception e) {
            Log.e("gg-chn", message, e);
        }
    }

    public static void error(String message, Object... args) {
        error(String.format(message, args));
    }

    public static void error(String message, Throwable tr) {
        Log.e("gg-chn", message, tr);
    }

    public static void error(Throwable cause, String message, Object... args) {
        error(String.format(message, args), cause);
    }
}
