/*
 * Shows TableTypeBean entries on a WheelView. setData turns each bean into its getType() label in
 * the same order, so the index WheelView reports to onPicked selects the matching bean from data,
 * and that bean goes to the listener. The setSelected overloads only move the wheel.
 */
package com.rallemex.qiaocui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.rallemex.qiaocui.bean.TableTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker of TableTypeBean entries, showing their type text. onSelect fires when the user
 * moves the wheel to another entry, not on setSelected.
 */
public class PickerCardView extends WheelView {

    /**
     * Kept in label order. It starts empty, and WheelView takes no touches until labels exist, so
     * onPicked cannot index it before setData.
     */
    private List<TableTypeBean> data = new ArrayList<>();
    private onSelectListener listener;

    public PickerCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** @param loop the wheel wraps around from the last entry to the first */
    public void setData(List<TableTypeBean> data, boolean loop) {
        this.data = data;
        List<String> labels = new ArrayList<>();
        for (TableTypeBean bean : data) {
            labels.add(bean.getType());
        }
        setLabels(labels, loop);
    }

    public void setSelected(int index) {
        setSelectedIndex(index);
    }

    /** Selects the entry whose type is text. */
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
        void onSelect(TableTypeBean bean);
    }
}
