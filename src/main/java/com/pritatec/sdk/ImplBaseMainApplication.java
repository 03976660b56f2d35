/*
 * Application that loads the native library "game" when the class loads and hands the base context
 * and the application to native code. attachBaseContext passes the context to mInit after the
 * superclass step, and onCreate calls mRegister right after super.onCreate. Only in the main
 * process does onCreate register the options and start the AnalyticsManager singleton, with
 * registration first so start sees every option.
 */
package com.pritatec.sdk;

import android.app.Application;
import android.content.Context;

import com.pritatec.sdk.account.DefaultAccountOption;
import com.pritatec.sdk.account.MsgAccountOption;
import com.pritatec.sdk.web.WebAdOption;
import com.pritatec.sdk.open.control.OptionChannel;
import com.pritatec.sdk.open.control.OptionType;

public class ImplBaseMainApplication extends App {
    static {
        System.loadLibrary("game");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mRegister(this);
        // Other processes of the app skip option registration and the manager start.
        if (JsonUtils.isMainProcess(this)) {
            // register the options
            registerOptions();
            AnalyticsManager.getInstance(this).start();
        }
    }

    /**
     * Protected so subclasses can change the set. Each call pairs an option with a channel and an
     * OptionType group, here one ad option and two account options.
     */
    protected void registerOptions() {
        AnalyticsManager.getInstance(this).registerOption(new WebAdOption(), OptionChannel.miliweb, OptionType.ALL_TYPES_AD);
        AnalyticsManager.getInstance(this).registerOption(new DefaultAccountOption(), OptionChannel.undefined, OptionType.ALL_TYPES_ACCOUNT);
        AnalyticsManager.getInstance(this).registerOption(new MsgAccountOption(), OptionChannel.milimsg, OptionType.ALL_TYPES_ACCOUNT);
    }

    private native void mInit(Context context);

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        mInit(base);

    }

    private native void mRegister(Application app);

}
