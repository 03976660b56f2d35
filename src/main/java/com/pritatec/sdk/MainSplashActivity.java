package com.pritatec.sdk;

import android.app.Activity;

/**
 * The app's start: the splash, then the game.
 */
public class MainSplashActivity extends SplashActivity {
    /**
     * UnityBridgeActivity starts once the splash ends.
     */
    @Override
    protected Class<? extends Activity> getNextActivityClass() {
        return UnityBridgeActivity.class;
    }
}
