package com.pritatec.sdk.option;

import android.app.Activity;

import com.pritatec.callback.ResultCallback;

/**
 * Handles the option types of one channel. Ad types report AdStatus values, other types one
 * Boolean.
 */
public abstract class OptionLoader {
    /**
     * Reports ready at once; override it to set up before any run.
     */
    public void load(ResultCallback<Boolean> callback) {
        callback.onResult(true);
    }

    public abstract void run(Activity activity, Option option, Object args, ResultCallback callback);
}
