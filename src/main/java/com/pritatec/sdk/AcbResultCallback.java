/*
 * Passes a boolean result to the owning bridge activity, tagged with the last underscore-separated
 * segment of its key.
 */
package com.pritatec.sdk;

import com.pritatec.callback.ResultCallback;

class AcbResultCallback extends ResultCallback<Boolean> {

    final String key;
    final UnityBridgeActivity owner;

    AcbResultCallback(UnityBridgeActivity owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public void onResult(Boolean success) {
        // For key "a_b_c" the last segment is "c"; a key without underscores is passed whole.
        String[] keys = key.split("_");
        MiliLog.debug("=====> [" + key + "] callback_Key: [" + keys[keys.length - 1] + "] " + (success ? "成功" : "失败"));


        owner.onACB(keys[keys.length - 1], success);
    }
}
