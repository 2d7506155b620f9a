/*
 * Shows a 1×1-pixel window at the top-left that finishes itself once the screen is on or when the
 * "finishOneP" broadcast arrives; OnePixelReceiver starts it on screen-off and sends that
 * broadcast on screen-on.
 */
package com.rallemex.qiaocui.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class OnePixelActivity extends Activity {
    private String TAG = "onePixelActivity";
    private BroadcastReceiver endReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window mWindow = getWindow();
        mWindow.setGravity(Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams attrParams = mWindow.getAttributes();
        attrParams.x = 0;
        attrParams.y = 0;
        attrParams.height = 1;
        attrParams.width = 1;
        // Top-left gravity with x and y at 0 and a width and height of 1 shrinks the window to a
        // single pixel in the corner.
        mWindow.setAttributes(attrParams);
        // Registered in onCreate and unregistered in onDestroy, so this receiver lives exactly as
        // long as the activity.
        endReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };
        registerReceiver(endReceiver, new IntentFilter("finishOneP"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e(TAG, "1像素onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "1像素onResume");
        // Checked on every resume, so if the activity comes up while the screen is already on, it
        // finishes at once.
        checkScreen();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e(TAG, "1像素onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "1像素onDestroy");
        unregisterReceiver(endReceiver);
    }

    // 亮屏时关闭1像素页面
    private void checkScreen() {
        if (((PowerManager) getSystemService(Context.POWER_SERVICE)).isScreenOn()) {
            finish();
        }
    }
}
