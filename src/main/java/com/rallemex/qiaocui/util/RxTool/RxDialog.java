package com.rallemex.qiaocui.util.RxTool;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the app's small dialogs: no title, a transparent window background, centred; scale is
 * the width as a share of the screen's.
 */
public class RxDialog extends Dialog {
    protected WindowManager.LayoutParams mLayoutParams;

    public RxDialog(Context context) {
        super(context);
        init(context, 0.8f, Gravity.CENTER);
    }

    public RxDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context, 0.8f, Gravity.CENTER);
    }

    public RxDialog(Context context, float scale, int gravity) {
        super(context);
        init(context, scale, gravity);
    }

    private void init(Context context, float scale, int gravity) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        mLayoutParams = window.getAttributes();
        mLayoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * scale);
        mLayoutParams.gravity = gravity;
        window.setAttributes(mLayoutParams);
    }
}
