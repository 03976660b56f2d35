/*
 * Runnable that asks the given activity for a list of permissions under a request code; the answer
 * comes back through the activity's permission result callback.
 */
package com.pritatec.sdk;

import android.app.Activity;

import java.util.List;

final class PermissionRequestTask implements Runnable {

    PermissionRequestTask(List permissions, Activity activity, int requestCode) {
        this.permissions = permissions;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        activity.requestPermissions((String[]) permissions.toArray(new String[permissions.size()]), requestCode);
    }

    final List permissions;
    final Activity activity;
    final int requestCode;
}
