package com.pritatec.sdk.web;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.webkit.WebView;

import com.pritatec.callback.ResultCallback;
import com.pritatec.sdk.AdStatus;
import com.pritatec.sdk.option.Option;
import com.pritatec.sdk.option.OptionLoader;

/**
 * Shows the page at the option's value as an ad in a dialog: complete and open when shown, close
 * when dismissed, error when there is no page.
 */
public class WebAdOption extends OptionLoader {
    @Override
    public void run(Activity activity, Option option, Object args, ResultCallback callback) {
        // Null or empty value reports error, and no dialog is shown.
        if (TextUtils.isEmpty(option.value)) {
            callback.onResult(AdStatus.error);
            return;
        }
        WebView page = new WebView(activity);
        page.loadUrl(option.value);
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(page);
        dialog.setOnDismissListener(new AdDismissListener(callback));
        dialog.show();
        // Complete comes before open, and both are reported right after show, before the page has
        // loaded. Close comes later, on dismiss.
        callback.onResult(AdStatus.complete);
        callback.onResult(AdStatus.open);
    }
}
