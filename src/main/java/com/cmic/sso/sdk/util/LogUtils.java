/*
 * Thin static wrappers that pass tag, message and throwable unchanged to android.util.Log at error
 * and debug level.
 */
package com.cmic.sso.sdk.util;

import android.util.Log;

/**
 * Log lines of the operator helpers.
 */
public class LogUtils {

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
