/*
 * Uses SplashActivity unchanged, so getNextActivityClass stays null and the splash only finishes.
 */
package com.pritatec.sdk;

public class DefaultSplashActivity extends SplashActivity {
}
