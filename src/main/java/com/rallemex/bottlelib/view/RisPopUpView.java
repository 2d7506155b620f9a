/*
 * Popup menu that inflates a layout, is focusable and closes on an outside touch, and sends the
 * clicks of every view with an id to one listener. The popup opens under an anchor view, and
 * getInsideViewById reaches views inside it.
 */
package com.rallemex.bottlelib.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Popup menu built from a layout. Every view of the layout that has an id sends its clicks to
 * the listener given at construction.
 */
public class RisPopUpView extends PopupWindow {

    public RisPopUpView(Context context, int layoutRes, View.OnClickListener listener) {
        super(LayoutInflater.from(context).inflate(layoutRes, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so that outside touches can dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        wireClicks(getContentView(), listener);
    }

    /**
     * Walks the view tree depth first, skipping the root and views without an id. Setting a
     * listener also makes a view clickable, so a container with an id takes taps on its
     * non-clickable children.
     */
    private void wireClicks(View view, View.OnClickListener listener) {
        if (view != getContentView() && view.getId() != View.NO_ID) {
            view.setOnClickListener(listener);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                wireClicks(group.getChildAt(i), listener);
            }
        }
    }

    /** Shows the popup under the anchor view. */
    public void showDown(View anchor) {
        showAsDropDown(anchor);
    }

    public View getInsideViewById(int id) {
        return getContentView().findViewById(id);
    }
}
