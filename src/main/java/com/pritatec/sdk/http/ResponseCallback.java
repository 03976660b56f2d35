/*
 * Callback for an HTTP answer: the body text on success, or an error text.
 */
package com.pritatec.sdk.http;

public interface ResponseCallback {
    void onSuccess(String response);

    void onError(String error);
}
