/*
 * Stores objects as Gson JSON in one private preferences file, separate from SPUtils' per-shop
 * files, so saved objects such as the user outlast a shop switch.
 */
package com.rallemex.bottlelib.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Saves objects as Gson text in their own SharedPreferences file, one key per object.
 */
public class ObjectSaveUtil {
    private static final String FILE = "object_save";

    private static SharedPreferences sp() {
        return Utils.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void saveObject(String key, Object object) {
        // apply updates memory at once and writes to disk in the background, so a readObject right
        // after sees the new value.
        sp().edit().putString(key, new Gson().toJson(object)).apply();
    }

    /** The object stored under key, or null when none (or unreadable). */
    public static <T> T readObject(String key, Class<T> type) {
        String json = sp().getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static void removeKey(String key) {
        sp().edit().remove(key).apply();
    }
}
