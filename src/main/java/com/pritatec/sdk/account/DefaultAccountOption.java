/*
 * Shows an option's value as a short toast and reports true, or reports false without a toast when
 * the value is null or empty.
 */
package com.pritatec.sdk.account;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.pritatec.callback.ResultCallback;
import com.pritatec.sdk.option.Option;
import com.pritatec.sdk.option.OptionLoader;

/**
 * Shows the option's value as a toast message.
 */
public class DefaultAccountOption extends OptionLoader {
    @Override
    public void run(Activity activity, Option option, Object args, ResultCallback callback) {
        if (TextUtils.isEmpty(option.value)) {
            callback.onResult(false);
            return;
        }
        Toast.makeText(activity, option.value, Toast.LENGTH_SHORT).show();
        callback.onResult(true);
    }
}
