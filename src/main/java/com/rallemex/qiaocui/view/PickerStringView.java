/*
 * Shows strings on a WheelView and hands the picked string to the listener. The same list object
 * becomes WheelView's labels, so an index from onPicked always points at the label that was shown.
 */
package com.rallemex.qiaocui.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/**
 * Wheel picker of strings. onSelect fires when the user moves the wheel to another entry, not
 * on setSelected.
 */
public class PickerStringView extends WheelView {

    private List<String> data;
    private onSelectListener listener;

    public PickerStringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<String> data) {
        // Kept for the lookup in onPicked; this wheel never loops.
        this.data = data;
        setLabels(data, false);
    }

    public void setSelected(int index) {
        setSelectedIndex(index);
    }

    public void setSelected(String text) {
        setSelectedLabel(text);
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.listener = listener;
    }

    @Override
    void onPicked(int index) {
        if (listener != null) {
            listener.onSelect(data.get(index));
        }
    }

    public interface onSelectListener {
        void onSelect(String text);
    }
}
