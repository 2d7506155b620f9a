/*
 * Keeps the Toast shown last and cancels it before making the next one, so a new message replaces
 * the old one at once instead of queueing behind it.
 */
package com.rallemex.bottlelib.util;

import android.widget.Toast;

/**
 * Toasts on the application context (call on the main thread).
 */
public class ToastUtils {
    private static Toast toast;

    public static void showShortToast(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(String msg, int duration) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(Utils.getContext(), msg, duration);
        toast.show();
    }
}
