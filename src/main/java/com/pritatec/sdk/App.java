/*
 * Application subclass that adds nothing to the platform Application.
 */
package com.pritatec.sdk;

import android.app.Application;

public class App extends Application {
}
