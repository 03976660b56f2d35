/*
 * Runnable that reads one installed package's label, package name, version name, version code and
 * icon into an AppInfo, then appends the label string to a list the caller supplies.
 */
package com.pritatec.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.ArrayList;

/**
 * App信息加载
 */
final class AppInfoLoader implements Runnable {

    AppInfoLoader(PackageInfo pack, Context context, ArrayList out) {

        this.packageInfo = pack;
        this.context = context;
        this.list = out;
    }

    @Override
    public void run() {
        AppInfo appInfo = new AppInfo();
        appInfo.name = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
        appInfo.packageName = packageInfo.packageName;
        appInfo.versionName = packageInfo.versionName;
        appInfo.versionCode = packageInfo.versionCode;
        appInfo.icon = packageInfo.applicationInfo.loadIcon(context.getPackageManager());
        // Only the label string is appended; the other fields stay in the local AppInfo.
        list.add(appInfo.name);
    }

    final PackageInfo packageInfo;
    final Context context;
    final ArrayList list;
}
