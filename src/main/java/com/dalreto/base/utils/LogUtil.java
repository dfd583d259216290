/*
 * Logcat wrappers at debug and error level; String.valueOf logs a null message as "null".
 */
package com.dalreto.base.utils;

import android.util.Log;

public class LogUtil {

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
