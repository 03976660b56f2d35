/*
 * Declares a no-argument callback to be told that something failed.
 */
package com.pritatec.callback;

public interface FailureCallback {
    void onFailure();
}
