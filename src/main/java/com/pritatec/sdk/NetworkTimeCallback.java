/*
 * Stores the server time for the heartbeat timer. On success it stores the data.t value parsed
 * from the response. On error it falls back to the device clock.
 */
package com.pritatec.sdk;

import com.alibaba.fastjson.JSON;
import com.pritatec.sdk.http.ResponseCallback;
import com.pritatec.sdk.vivo.ServerTimeResponse;

class NetworkTimeCallback implements ResponseCallback {
    final ImplBaseMainActivity.HeartbeatTimer timer;

    NetworkTimeCallback(ImplBaseMainActivity.HeartbeatTimer timer) {
        this.timer = timer;
    }

    @Override
    public void onSuccess(String responseText) {
        MiliLog.debug(responseText);
        ServerTimeResponse responseBody = JSON.parseObject(responseText, ServerTimeResponse.class);
        MiliLog.debug("网络时间戳 : " + responseBody.data.t);
        JsonUtils.setServerTime(responseBody.data.t);
    }

    @Override
    public void onError(String error) {
        MiliLog.debug(error);
        // Keeps a server time set after a failure, in the same millisecond string form that
        // SplashActivity.onCreate stores.
        JsonUtils.setServerTime(String.valueOf(System.currentTimeMillis()));
    }
}
