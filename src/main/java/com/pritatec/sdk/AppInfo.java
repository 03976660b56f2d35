/*
 * Holds an app's name, package name, version name and code, and icon, with no behavior.
 */
package com.pritatec.sdk;

import android.graphics.drawable.Drawable;

class AppInfo {
    String name;
    String packageName;
    String versionName;
    int versionCode;
    Drawable icon;
}
