/*
 * Registers an analytics provider for all log types when the application starts.
 */
package com.pritatec.sdk;

import com.pritatec.sdk.open.control.OptionChannel;
import com.pritatec.sdk.open.control.OptionType;
import com.pritatec.sdk.umeng.UmengProvider;

public class MiliApplication extends ImplBaseMainApplication {

    @Override
    public void onCreate() {

        //友盟数据统计初始化
        AnalyticsManager.getInstance(this).addProvider(new UmengProvider(),OptionChannel.undefined, OptionType.ALL_TYPES_LOG);

        // Called after the provider is added, so the provider is already registered when the base
        // onCreate runs.
        super.onCreate();
    }
}
