// Stand-in for the crash library's file locator, which is not in this repository.
package com.bytedance.tea.crash.g;

import android.content.Context;

import java.io.File;

public class j {
    /**
     * The log file that e.a(Context, String, String) appends to, under the app's files dir.
     */
    public static File b(Context context) {
        return new File(context.getFilesDir(), "tea_crash/log.txt");
    }
}
