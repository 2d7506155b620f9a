/*
 * Lets a click reach onNoDoubleClick only if 800 ms of elapsedRealtime, which ignores wall-clock
 * changes, have passed since the last click that got through. Ignored clicks do not restart the
 * wait.
 */
package com.rallemex.bottlelib.util;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that ignores a repeated click arriving within {@link #MIN_CLICK_DELAY_TIME} ms.
 */
public abstract class PerfectClickListener implements View.OnClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 800;
    /**
     * Starting at -800 lets the first click through even when the clock reads 0.
     */
    private long lastClickTime = -MIN_CLICK_DELAY_TIME;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
