/*
 * Forwards one lifecycle event to MobclickAgent: onResume when built with resume true, onPause
 * otherwise. Event params are ignored.
 */
package com.pritatec.sdk.umeng;

import com.pritatec.common.callback.EventListener;
import com.pritatec.sdk.AnalyticsManager;
import com.umeng.analytics.MobclickAgent;

class UmengSessionListener implements EventListener {
    final AnalyticsManager manager;
    final boolean resume;

    UmengSessionListener(AnalyticsManager manager, boolean resume) {
        this.manager = manager;
        this.resume = resume;
    }

    @Override
    public void onEvent(Object... params) {
        if (resume) {
            // Reads manager.activity when the event fires, so it uses the latest activity.
            MobclickAgent.onResume(manager.activity);
        } else {
            MobclickAgent.onPause(manager.activity);
        }
    }
}
