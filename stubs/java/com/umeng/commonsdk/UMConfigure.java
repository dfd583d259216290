// Stand-in for com.umeng.commonsdk.UMConfigure of com.umeng.umsdk:common 9.8.9, whose classes fail
// JVM bytecode verification (VerifyError), so they cannot run under Robolectric. Keeps the calls
// the app makes: init logs the app key and channel, setLogEnabled turns on the logcat lines of
// the SDK (tag "UMLog"), getOaid answers on a worker thread.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.listener.OnGetOaidListener;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static volatile boolean logEnabled;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        if (logEnabled) {
            Log.i("UMLog", "init " + context.getPackageName() + " appKey=" + appKey + " channel=" + channel);
        }
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /**
     * The OAID comes from a vendor's identifier service (MSA), which only some vendors' systems
     * carry; without one there is no OAID and the listener gets null, as from the SDK.
     */
    public static void getOaid(Context context, OnGetOaidListener listener) {
        new Thread(() -> listener.onGetOaid(null), "umeng-oaid").start();
    }
}
