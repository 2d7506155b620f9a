/*
 * A RelativeLayout subclass that adds no behaviour of its own: both constructors only pass their
 * arguments on, so children lay out exactly as in RelativeLayout.
 */
package com.rallemex.qiaocui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Overlay for first-use hints laid over a screen.
 */
public class GuideView extends RelativeLayout {

    public GuideView(Context context) {
        super(context);
    }

    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
