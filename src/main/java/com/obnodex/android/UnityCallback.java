/*
 * Receives a command string from native code; FakerActivity implements it.
 */
package com.obnodex.android;

public interface UnityCallback {
    public void onJniCall(String cmd);
}
