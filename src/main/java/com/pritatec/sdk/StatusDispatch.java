/*
 * Runs the follow-up option chosen for a status under the tag "<type>-<status>". It uses the
 * manager's defaultCallback, so the follow-up's result does not reach the parent's callback.
 */
package com.pritatec.sdk;

import com.pritatec.sdk.option.Option;

class StatusDispatch implements Runnable {
    StatusDispatch(StatusListCallback parent, AdStatus status, Option nextOption) {
        this.parent = parent;
        this.status = status;
        this.nextOption = nextOption;
    }

    final StatusListCallback parent;
    final AdStatus status;
    final Option nextOption;

    @Override
    public void run() {
        String statusTag = String.format("%s-%s", parent.option.type, status);
        AnalyticsManager.runOption(parent.analyticsManager, statusTag, parent.arguments, nextOption, parent.analyticsManager.defaultCallback);
    }
}
