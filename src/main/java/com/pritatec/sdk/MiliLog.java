/*
 * Static wrappers around android.util.Log under the tag "gg", with separate tags for the vivo and
 * miShield debug methods. The debug methods write only while enabled is true. info, warn and error
 * always write. The Format variants build the message with String.format before delegating.
 */
package com.pritatec.sdk;

public class MiliLog {

    /**
     * Public, mutable and false by default, so debug output stays off until some code sets it.
     */
    public static boolean enabled = false;

    public static void debug(String message) {
        if (enabled)
            android.util.Log.d("gg", message);
    }

    public static void debugVivoUrl(String value) {
        if (enabled)
            android.util.Log.d("log_vivo_url", value);
    }

    public static void debugMiShield(String value) {
        if (enabled)
            android.util.Log.d("log_miShield", value);
    }

    public static void debugVivo(String value) {
        if (enabled)
            android.util.Log.d("log_vivo", value);
    }

    /**
     * String.format runs even when logging is off, so formatting cost and any format exception
     * occur regardless of enabled.
     */
    public static void debugFormat(String message, Object... args) {
        debug(String.format(message, args));
    }

    public static void info(String message) {
        android.util.Log.i("gg", message);
    }

    public static void infoFormat(String message, Object... args) {
        info(String.format(message, args));
    }

    public static void warn(String message) {
        android.util.Log.w("gg", message);
    }

    public static void warnFormat(String message, Object... args) {
        warn(String.format(message, args));
    }

    public static void warnWithThrowable(String message, Throwable throwable) {
        android.util.Log.w("gg", message);
        // The stack goes to System.err through printStackTrace rather than being attached to the
        // log entry as in errorWithThrowable.
        throwable.printStackTrace();
    }

    /**
     * The throwable comes first here, unlike warnWithThrowable, because the varargs must be last.
     */
    public static void warnWithThrowableFormat(Throwable throwable, String message, Object... args) {
        warnWithThrowable(String.format(message, args), throwable);
    }

    public static void errorWithStack(String message) {
        try {
            // Throwing and catching a fresh Exception captures the caller's stack, so the error
            // entry shows where it was logged from.
            throw new Exception(message);
        } catch (Exception e) {
            android.util.Log.e("gg", message, e);
        }
    }

    public static void errorWithStackFormat(String message, Object... args) {
        errorWithStack(String.format(message, args));
    }

    public static void errorWithThrowable(String message, Throwable throwable) {
        android.util.Log.e("gg", message, throwable);
    }

    public static void errorWithThrowableFormat(Throwable throwable, String message, Object... args) {
        errorWithThrowable(String.format(message, args), throwable);
    }

}
