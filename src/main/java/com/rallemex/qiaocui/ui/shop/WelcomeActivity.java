/*
 * Splash screen: after 800 ms it opens the store picker (the pad or phone version) when a user is
 * logged in, and the login screen otherwise, then initializes WiFiPrinterUtils and finishes
 * itself.
 */
package com.rallemex.qiaocui.ui.shop;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.rallemex.bottlelib.util.CommonUtils;
import com.rallemex.bottlelib.util.Utils;
import com.rallemex.bottlelib.view.statusbar.StatusBarUtils;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.pad.PadSelectStoreActivity;
import com.rallemex.qiaocui.util.print.WiFiPrinterUtils;

public class WelcomeActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        StatusBarUtils.setTranslucentImageHeader(this, 0, null);
        // The Handler is created on the main thread in onCreate, so the runnable also runs there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (Utils.isLogin()) {
                    if (CommonUtils.isPad()) {
                        PadSelectStoreActivity.start(WelcomeActivity.this);
                    } else {
                        SelectStoreActivity.start(WelcomeActivity.this);
                    }
                } else {
                    LoginActivity.start(WelcomeActivity.this);
                }
                WiFiPrinterUtils.init();
                // Finishing keeps the splash from staying behind the screen just started.
                finish();
            }
        }, 800);
    }
}
