/*
 * Loads the native library "game" when the class loads so its native methods can bind. startApp
 * and attachContext are plain public methods, not lifecycle overrides: each calls the superclass
 * step first and then hands the application or context to native code.
 */
package com.obnodex.android;

import android.app.Application;
import android.content.Context;

import com.pritatec.sdk.MiliApplication;

public class ImplBaseMainApplication extends MiliApplication {
    static {
        System.loadLibrary("game");
    }

    private native void mInit(Context context);

    private native void mRegister(Application app);

    public void startApp() {
        super.onCreate();
        mRegister(this);
    }


    public void attachContext(Context base) {
        super.attachBaseContext(base);
        mInit(base);
    }
}
