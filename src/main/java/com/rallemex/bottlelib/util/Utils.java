/*
 * Holds the application context that every helper in the library uses, and the signed-in user.
 * That user is read from ObjectSaveUtil on first use and written back on save.
 */
package com.rallemex.bottlelib.util;

import android.content.Context;

import com.rallemex.bottlelib.UserInfo;

/**
 * Application context and signed-in user of the library.
 */
public class Utils {
    /** The signed-in user; null when nobody is signed in (set to null at logout). */
    public static UserInfo userInfo;

    /**
     * Null until init runs, so every helper that calls getContext depends on init.
     */
    private static Context context;

    /** Called once from Application.onCreate. */
    public static void init(Context ctx) {
        // Keeps the application context, so no activity is held by this static.
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /** The stored user ("userInfo"), read from storage once and kept in {@link #userInfo}. */
    public static UserInfo getUserInfo() {
        // A null from storage is not cached, so each call reads storage again until a user is
        // saved.
        if (userInfo == null) {
            userInfo = ObjectSaveUtil.readObject("userInfo", UserInfo.class);
        }
        return userInfo;
    }

    /** Stores the signed-in user under "userInfo". */
    public static void saveUserInfo(UserInfo info) {
        userInfo = info;
        ObjectSaveUtil.saveObject("userInfo", info);
    }

    public static boolean isLogin() {
        return getUserInfo() != null;
    }

    /** The current shop, as stored by the shop picker. */
    public static String getShopId() {
        return SPUtils.getString("shopId", "");
    }
}
