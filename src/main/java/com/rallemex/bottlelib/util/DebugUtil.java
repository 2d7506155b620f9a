/*
 * Writes debug and error lines to logcat under a fixed tag unless one is given; String.valueOf
 * turns a null message into "null".
 */
package com.rallemex.bottlelib.util;

import android.util.Log;

/**
 * Log helpers.
 */
public class DebugUtil {
    private static final String TAG = "qiaocui";

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        error(TAG, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
