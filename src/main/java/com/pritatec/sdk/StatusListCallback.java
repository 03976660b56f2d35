/*
 * Forwards each distinct status once to the wrapped callback and schedules any follow-up option
 * configured for that status. The done list is shared, so a status already seen, such as a second
 * close, is ignored and triggers no second follow-up.
 */
package com.pritatec.sdk;

import com.pritatec.callback.ResultCallback;
import com.pritatec.sdk.option.Option;

import java.util.List;

class StatusListCallback extends ResultCallback<AdStatus> {

    final AnalyticsManager analyticsManager;
    final List done;
    final ResultCallback callback;
    final Option option;
    final Object arguments;

    StatusListCallback(AnalyticsManager analyticsManager, List done, ResultCallback callback, Option option, Object arguments) {
        this.analyticsManager = analyticsManager;
        this.done = done;
        this.callback = callback;
        this.option = option;
        this.arguments = arguments;
    }

    @Override
    public void onResult(AdStatus status) {
        if (done.contains(status))
            return;
        done.add(status);
        callback.onResult(status);
        Option nextOption = option.getNextOption(status);
        if (nextOption != null) {
            // Posted with delay 0 after forwarding, so the follow-up runs on a later turn, after
            // the callback has returned.
            AnalyticsManager.postTask(analyticsManager, null, new StatusDispatch(this, status, nextOption), 0);
        }
    }
}
