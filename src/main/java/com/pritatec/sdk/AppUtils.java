/*
 * Static helpers over the package manager and activity manager: one checks whether a package name
 * is installed, one moves this app's task to the front, and one reports whether this app's process
 * is in the foreground. Each call queries the system afresh and keeps no state.
 */
package com.pritatec.sdk;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * App工具类
 */
public class AppUtils {

    /**
     * 判断应用是否安装
     */
    public static boolean isPackageInstalled(Context context,
            String packageName) {
        // Whitespace-only names return false; the trim is used only for this check, so the loop
        // compares the name exactly as given.
        if ("".equals(packageName.trim())) {
            return false;
        }
        // The flag also lists packages removed with their data kept, so those count as installed.
        for (PackageInfo packageInfo : context.getPackageManager()
                .getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES)) {
            if (packageInfo.packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 强制游戏置前
     */
    public static void bringAppToFront(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 100 running tasks are examined; the first whose top activity belongs to
        // this package is moved.
        for (ActivityManager.RunningTaskInfo task : am
                .getRunningTasks(100)) {
            if (task.topActivity.getPackageName()
                    .equals(context.getPackageName())) {
                am.moveTaskToFront(task.id, 0);
                return;
            }
        }
    }

    /**
     * 判断应用是否在前台
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The match is on the application's process name, so other processes of the app do not
            // count.
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(context.getApplicationInfo().processName)) {
                return true;
            }
        }
        return false;
    }
}
