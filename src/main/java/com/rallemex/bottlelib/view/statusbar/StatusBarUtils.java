/*
 * Colours the status bar of an activity window through setStatusBarColor. Each method first clears
 * the translucent flag and sets the system-bar-background flag, which setStatusBarColor needs.
 * setColor keeps content below the bar and darkens the colour itself. The other two let content
 * draw under the bar, then push one view or the content root down by the bar height taken from the
 * platform dimension.
 */
package com.rallemex.bottlelib.view.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Status bar colouring. alpha is the darkness (0 to 255) of a black layer laid over the colour
 * or picture of the bar.
 */
public class StatusBarUtils {

    /** Plain coloured status bar above the content. */
    public static void setColor(Activity activity, int color, int alpha) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(calculateStatusColor(color, alpha));
    }

    /**
     * Lays the content (a header picture) under a see-through status bar; offsetView, when
     * given, is moved down by the bar height so that it stays below the bar.
     */
    public static void setTranslucentImageHeader(Activity activity, int alpha, View offsetView) {
        setTransparent(activity, alpha);
        if (offsetView != null) {
            // offsetView must sit in a parent whose params are margin params. Each call adds the
            // bar height again, so call it once per view.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) offsetView.getLayoutParams();
            params.topMargin += getStatusBarHeight(activity);
            offsetView.setLayoutParams(params);
        }
    }

    /** Status bar showing the drawable drawableRes, the content starting below it. */
    public static void setBarBg(Activity activity, int drawableRes, int alpha) {
        setTransparent(activity, alpha);
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        View barView = new View(activity);
        barView.setBackgroundResource(drawableRes);
        // The decor view is a FrameLayout, so the new view sits at its top under the status bar
        // and shows the drawable across the bar height.
        decorView.addView(barView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity)));
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        View root = content.getChildAt(0);
        if (root != null) {
            // Padding the content root keeps it below the bar; like the margin, this padding grows
            // with each call.
            root.setPadding(root.getPaddingLeft(), root.getPaddingTop() + getStatusBarHeight(activity),
                    root.getPaddingRight(), root.getPaddingBottom());
        }
    }

    private static void setTransparent(Activity activity, int alpha) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // LAYOUT_FULLSCREEN puts content under the status bar, and LAYOUT_STABLE keeps the insets
        // steady. The bar is then black at the given alpha, with 0 fully clear.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.argb(alpha, 0, 0, 0));
    }

    private static int calculateStatusColor(int color, int alpha) {
        // Blends toward black, with a as the share of the colour kept. Example: rgb 200,100,50
        // with alpha 51 gives a = 0.8 and rgb 160,80,40. The + 0.5 rounds to nearest, and the
        // input colour's own alpha is dropped.
        float a = 1 - alpha / 255f;
        int red = (int) (Color.red(color) * a + 0.5);
        int green = (int) (Color.green(color) * a + 0.5);
        int blue = (int) (Color.blue(color) * a + 0.5);
        return Color.rgb(red, green, blue);
    }

    private static int getStatusBarHeight(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Gives 0 when the platform has no such dimension, so no offset is applied.
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
