/*
 * Puts every log line under the one tag "GOP" and moves the caller's tag into the text, so
 * warn("HttpClient", "x") logs "HttpClient: x".
 */
package com.geetest.onepass.request;

import android.util.Log;

/**
 * The library's log lines, under the tag "GOP".
 */
public class Logger {

    private static final String TAG = "GOP";

    public static void info(String tag, String msg) {
        Log.i(TAG, tag + ": " + msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(TAG, tag + ": " + msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(TAG, tag + ": " + msg);
    }
}
