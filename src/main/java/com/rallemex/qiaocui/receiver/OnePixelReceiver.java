/*
 * Reacts to screen broadcasts. On screen-off while the app is in the background, it starts
 * OnePixelActivity and records that in App.onePixelStart; on screen-on, only when that flag is
 * set, it closes the activity and opens the home screen.
 */
package com.rallemex.qiaocui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rallemex.bottlelib.util.CommonUtils;
import com.rallemex.bottlelib.util.DebugUtil;
import com.rallemex.qiaocui.App;

public class OnePixelReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {//黑屏
            if (CommonUtils.isBackground()) {
                App.onePixelStart = true;
                DebugUtil.error("后台状态，黑屏");
                Intent onePixIntent = new Intent(context, OnePixelActivity.class);
                // NEW_TASK is required to start an activity from a receiver's context.
                onePixIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(onePixIntent);
            } else {
                // A foreground screen-off clears the flag, so the next screen-on does nothing.
                App.onePixelStart = false;
                DebugUtil.error("前台状态，黑屏");
            }
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {//亮屏
            if (App.onePixelStart) {//是否1像素的开启的app
                DebugUtil.error("后台状态，亮屏");
                // The broadcast finishes the one-pixel page, then the HOME intent shows the
                // launcher instead of the app.
                context.sendBroadcast(new Intent("finishOneP"));
                Intent home = new Intent(Intent.ACTION_MAIN);
                home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                home.addCategory(Intent.CATEGORY_HOME);
                context.startActivity(home);
            }
        }
    }
}
