/*
 * Holds the remote IBinder given to the constructor and implements interface c through native
 * methods, asBinder included, whose bodies live in native code.
 */
package com.huawei.android.hms.pps.a;

import android.os.IBinder;
import android.support.annotation.Keep;

@Keep
public final class b implements c {

    @Keep
    private IBinder a;

    @Keep
    public b(IBinder remote) {
        a = remote;
    }

    @Override
    @Keep
    public native final String e();

    @Override
    @Keep
    public final native boolean d();

    @Override
    @Keep
    public final native IBinder asBinder();
}
