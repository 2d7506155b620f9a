/*
 * Reads and writes simple settings in whichever preferences file CONFIG names when each call runs,
 * applying writes in the background.
 */
package com.rallemex.bottlelib.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings in the SharedPreferences file named by {@link #CONFIG}; picking a shop sets CONFIG to
 * {@link #BASE_CONFIG} + shop id so that each shop has its own settings.
 */
public class SPUtils {
    public static final String BASE_CONFIG = "config";
    /**
     * Mutable and read on every call, so calls after a change use the new file; values written
     * earlier stay in the old one.
     */
    public static String CONFIG = BASE_CONFIG;

    private static SharedPreferences sp() {
        // Utils.getShopId reads "shopId" through this, so it too comes from the file CONFIG names
        // at that moment.
        return Utils.getContext().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }
}
