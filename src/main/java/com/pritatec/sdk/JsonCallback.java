/*
 * Adapter that receives a download's success flag, decodes the buffered bytes as UTF-8 JSON into
 * the TypedCallback's second type argument, and then calls that callback once with the result.
 */
package com.pritatec.sdk;

import com.pritatec.callback.ResultCallback;
import com.pritatec.callback.TypedCallback;

import java.io.ByteArrayOutputStream;

final class JsonCallback extends ResultCallback<Boolean> {

    JsonCallback(ByteArrayOutputStream stream, TypedCallback callback) {
        this.stream = stream;
        this.callback = callback;
    }

    @Override
    public void onResult(Boolean success) {
        Object obj = null;
        try {
            stream.close();
            if (success) {
                String json = new String(stream.toByteArray(), "utf-8");
                if (MiliLog.enabled) {
                    MiliLog.debug("response=>" + json.replaceAll("\n", ""));
                }
                obj = JsonUtils.fromJson(json, callback.getSecondTypeArgument());
            }
        } catch (Exception e) {
            MiliLog.debug("1111111-2  " + success);
            MiliLog.errorWithThrowableFormat(e, "http json request.");
        }
        // Success is judged by the parsed object, so a false flag, a parse exception or a null
        // parse all report false with null.
        callback.onResult(obj != null, obj);
    }

    final ByteArrayOutputStream stream;
    final TypedCallback callback;
}
