/*
 * Boolean callback whose onResult does nothing; it keeps the manager only as a field.
 */
package com.pritatec.sdk;

import com.pritatec.callback.ResultCallback;

class EmptyBooleanCallback extends ResultCallback<Boolean> {
    EmptyBooleanCallback(AnalyticsManager analyticsManager) {
        this.analyticsManager = analyticsManager;
    }

    final AnalyticsManager analyticsManager;

    @Override
    public void onResult(Boolean obj) {

    }
}
