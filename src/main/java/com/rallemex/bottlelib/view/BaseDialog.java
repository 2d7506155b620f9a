/*
 * Builds a title-less dialog from a layout, either a full-width sheet at the bottom or a centred
 * box four fifths of the screen wide. Clicks on the chosen child views go to one listener, which
 * gets both the dialog and the view. A click never closes the dialog by itself; only the listener,
 * Back or an outside touch (when cancelable) do.
 */
package com.rallemex.bottlelib.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog built from a layout. The views of clickableIds report their clicks to the
 * OnCenterItemClickListener; the dialog stays open until the listener dismisses it.
 */
public class BaseDialog extends Dialog implements View.OnClickListener {

    private View mView;
    private OnCenterItemClickListener listener;

    /**
     * @param isAutoCancel Back and a touch outside close the dialog
     * @param atBottom     full-width sheet at the bottom of the screen, otherwise centred
     */
    public BaseDialog(Context context, int layoutRes, int[] clickableIds, boolean isAutoCancel, boolean atBottom) {
        super(context);
        // Must come before setContentView, because a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mView = LayoutInflater.from(context).inflate(layoutRes, null);
        setContentView(mView);
        setCancelable(isAutoCancel);
        setCanceledOnTouchOutside(isAutoCancel);
        Window window = getWindow();
        // A transparent window background lets only the layout's own background and corners show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        if (atBottom) {
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            params.gravity = Gravity.CENTER;
            // Example: a 1080 px wide screen gives an 864 px wide dialog.
            params.width = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        }
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        // Every id must be in the inflated layout, because the result of findViewById is used
        // without a null check.
        for (int id : clickableIds) {
            mView.findViewById(id).setOnClickListener(this);
        }
    }

    public View getmView() {
        return mView;
    }

    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.OnCenterItemClick(this, view);
        }
    }

    public interface OnCenterItemClickListener {
        void OnCenterItemClick(BaseDialog dialog, View view);
    }
}
