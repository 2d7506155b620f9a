/*
 * Fills a caller's JSON object with the shared device fields by delegating to
 * DeviceInfo.putDeviceInfo; append returns nothing, so callers send the same object they passed
 * in.
 */
package com.geetest.onepass.core;

import android.content.Context;

import com.geetest.onepass.info.DeviceInfo;

import org.json.JSONObject;

/**
 * The device fields every request to the one-pass server carries.
 */
public class CommonParams {

    public static void append(Context context, JSONObject object) {
        DeviceInfo.putDeviceInfo(context, object);
    }
}
