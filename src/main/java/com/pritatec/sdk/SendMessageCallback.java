/*
 * Sends a result to a named Unity game object method, first removing its key from the owner's
 * pending positions.
 */
package com.pritatec.sdk;

import com.pritatec.callback.ResultCallback;
import com.unity3d.player.UnityPlayer;

class SendMessageCallback extends ResultCallback<Boolean> {
    final String key;
    final String gameObjectName;
    final String callbackMethod;
    final UnityBridgeActivity owner;

    SendMessageCallback(UnityBridgeActivity owner, String key, String gameObjectName, String callbackMethod) {
        this.owner = owner;
        this.key = key;
        this.gameObjectName = gameObjectName;
        this.callbackMethod = callbackMethod;
    }

    @Override
    public void onResult(Boolean success) {
        // The contains check only gates the log line; removing an absent key changes nothing.
        if (owner.pendingPositions.contains(key))
        {
            MiliLog.debug("[1---]" + key);
            owner.pendingPositions.remove(key);
        }

        // The message is the key, a pipe, then 0 for success or 1 for failure: key "banner" with
        // false sends "banner|1".
        String msg = String.format("%s|%d", key, success ? 0 : 1);
        MiliLog.debug("****SEND_MESSAGE: " + gameObjectName + " " + callbackMethod + " " + msg);

        UnityPlayer.UnitySendMessage(gameObjectName, callbackMethod, msg);
    }
}
