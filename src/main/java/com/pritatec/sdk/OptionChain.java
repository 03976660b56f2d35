/*
 * One link in a queue-driven chain of options, where onResult receives the Boolean result of the
 * previous link. If the option's depend condition, event count or location check rules it out, the
 * next callback is polled from the shared queue and called at once. Otherwise an OptionDispatch is
 * posted through AnalyticsManager.postTask under the tag, after the option's delay. The queue is
 * shared along the chain, so each skip or run uses up one entry.
 */
package com.pritatec.sdk;

import com.pritatec.callback.ResultCallback;
import com.pritatec.sdk.option.Option;
import com.pritatec.sdk.open.control.OptionDepend;

import java.util.Queue;

class OptionChain extends ResultCallback<Boolean> {
    OptionChain(AnalyticsManager analyticsManager,
                Queue callbacks, Option option, int runCount,
                String tag, ResultCallback callback, Object args) {
        this.analyticsManager = analyticsManager;
        this.callbacks = callbacks;
        this.option = option;
        this.runCount = runCount;
        this.tag = tag;
        this.callback = callback;
        this.args = args;
    }

    final ResultCallback callback;
    final AnalyticsManager analyticsManager;
    final Queue callbacks;
    final Option option;
    final int runCount;
    final String tag;
    final Object args;

    @Override
    public void onResult(Boolean obj) {
        // With nothing left in the queue it returns without calling any callback, so the chain
        // ends silently.
        if (callbacks.size() == 0) {
            return;
        }
        // undefined always runs, yes needs obj true and no needs obj false. For depend no and obj
        // true the option is skipped, and true is passed on unchanged.
        if (option.depend != OptionDepend.undefined
                && option.depend != (obj ? OptionDepend.yes : OptionDepend.no)) {
            MiliLog.debugFormat(">>option:[%s:%s] pass. depend:%s result:%b", option.type, option.value, option.depend, obj);
            ResultCallback<Boolean> callback = (ResultCallback<Boolean>) callbacks.poll();
            callback.onResult(obj);
            return;
        }
        // A failed count check skips the option and passes true on, not the incoming result.
        if (!option.checkEventCount(runCount)) {
            MiliLog.debugFormat(">>option:[%s:%s] disabled by event count:%d", option.type, option.value, runCount);
            ResultCallback<Boolean> callback = (ResultCallback<Boolean>) callbacks.poll();
            callback.onResult(true);
            return;
        }
        // A blocked location skips the option, logs it and passes false on, so a following option
        // that depends on yes is skipped as well.
        if (!option.isLocationAllowed()) {
            MiliLog.debugFormat(">>option:[%s:%s] disabled by location [%s].",
                    option.type, option.value, option.location);
            Logger.info("[%s]广告：[%s] --- 因地域屏蔽被禁用", option.type, option.value);
            ResultCallback<Boolean> callback = (ResultCallback<Boolean>) callbacks.poll();
            callback.onResult(false);
            return;
        }
        // The polled callback is taken only later inside OptionDispatch, so nothing is consumed
        // from the queue until the delayed task runs.
        AnalyticsManager.postTask(analyticsManager, tag, new OptionDispatch(this), option.delay);
    }
}
