/*
 * Binder interface declaring e, which returns a String, and d, which returns a boolean.
 */
package com.huawei.android.hms.pps.a;

import android.os.IInterface;
import android.support.annotation.Keep;

@Keep
public interface c extends IInterface {
    @Keep
    String e();

    @Keep
    boolean d();
}
