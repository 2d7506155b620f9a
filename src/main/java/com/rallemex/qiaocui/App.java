/*
 * Runs once per process before any activity is created. It gives the helper library and the
 * activity tracker the application, builds the static WeChat API handle and registers one receiver
 * for both screen broadcasts.
 */
package com.rallemex.qiaocui;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;

import com.rallemex.bottlelib.util.Utils;
import com.rallemex.qiaocui.receiver.OnePixelReceiver;
import com.rallemex.qiaocui.util.ActivityManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The application: sets up the library helpers, the open-screen list, WeChat's API and the screen on/off
 * receiver that only a runtime registration gets.
 */
public class App extends Application {
    /**
     * Null until onCreate runs. It is built with a null app id, and every other class reads it
     * through this static field.
     */
    public static IWXAPI iwxapi;
    public static boolean onePixelStart;

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        ActivityManager.register(this);
        iwxapi = WXAPIFactory.createWXAPI(this, null);
        // Both screen-off and screen-on reach the same receiver instance. Nothing in this class
        // unregisters it.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(new OnePixelReceiver(), filter);
    }
}
