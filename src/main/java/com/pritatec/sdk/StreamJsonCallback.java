/*
 * Adapter that takes a download's success flag, parses the buffered bytes as UTF-8 JSON into the
 * TypedCallback's second type argument and passes the result on, or calls the optional
 * FailureCallback when the download failed. The told flag keeps a failure from being reported
 * after a callback has already been invoked.
 */
package com.pritatec.sdk;

import android.os.Looper;

import com.pritatec.callback.FailureCallback;
import com.pritatec.callback.ResultCallback;
import com.pritatec.callback.TypedCallback;

import java.io.ByteArrayOutputStream;

final class StreamJsonCallback extends ResultCallback<Boolean> {

    StreamJsonCallback(ByteArrayOutputStream stream, TypedCallback callback, FailureCallback failureCallback) {
        this.stream = stream;
        this.callback = callback;
        this.failureCallback = failureCallback;
    }

    @Override
    public void onResult(Boolean success) {
        boolean told = false;
        try {
            // Looper.prepare throws if this thread already has a looper; that exception reaches
            // the catch before anything is told, so the failure callback runs.
            Looper.prepare();
            stream.close();
            if (success) {
                String json = new String(stream.toByteArray(), "utf-8");
                if (MiliLog.enabled) {
                    MiliLog.debug("response=>" + json.replaceAll("\n", ""));
                }

                Object obj = JsonUtils.fromJson(json, callback.getSecondTypeArgument());
                told = true;
                callback.onResult(obj != null, obj);
            } else {
                told = true;
                if(failureCallback != null) {
                    failureCallback.onFailure();
                }
            }
        } catch (Exception e) {
            MiliLog.debug("222222-2  " + success);
            MiliLog.errorWithThrowableFormat(e, "http json request.");
            // A parse or looper error before any callback ran is reported as a failure.
            if(!told && failureCallback != null) {
                failureCallback.onFailure();
            }
        }
    }

    final ByteArrayOutputStream stream;
    final TypedCallback callback;
    final FailureCallback failureCallback;
}
