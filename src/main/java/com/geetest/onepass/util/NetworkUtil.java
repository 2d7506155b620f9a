/*
 * Forwards both queries unchanged to CommonUtils2, so any change to their values or edge cases
 * belongs there, not here.
 */
package com.geetest.onepass.util;

import android.content.Context;

import com.geetest.onepass.request.CommonUtils2;

/**
 * Network state for error reports.
 */
public class NetworkUtil {

    /** 1 when the active network is Wi-Fi, else 0. */
    public static int getWifiState(Context context) {
        return CommonUtils2.getActiveNetworkType(context);
    }

    /** "WIFI", "2G", "3G", "4G" or "NULL". */
    public static String getRadioType(Context context) {
        return CommonUtils2.getNetworkType2(context);
    }
}
