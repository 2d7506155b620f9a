/*
 * Second concrete binding for the sixteen views of DialogDiningTypeBinding, tied to its own layout
 * file. Its steps match the sibling implementation. One mapBindings call fills 17 slots with the
 * root in slot 0, the other sixteen go to the parent constructor in its parameter order, and the
 * root stays here. The flag methods only report whether a binding pass is waiting, as nothing is
 * bound.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallemex.qiaocui.R;

public class DialogDiningTypeBindingSw600dpImpl extends DialogDiningTypeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // These are identical ids and slot numbers to DialogDiningTypeBindingImpl. Both variants
        // therefore hand the parent the same view for each field, matched by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item, 1);
        sViewsWithIds.put(R.id.llEdit, 2);
        sViewsWithIds.put(R.id.ll1, 3);
        sViewsWithIds.put(R.id.label1, 4);
        sViewsWithIds.put(R.id.tvName, 5);
        sViewsWithIds.put(R.id.ll2, 6);
        sViewsWithIds.put(R.id.label2, 7);
        sViewsWithIds.put(R.id.tvType, 8);
        sViewsWithIds.put(R.id.ll3, 9);
        sViewsWithIds.put(R.id.label3, 10);
        sViewsWithIds.put(R.id.tvNum, 11);
        sViewsWithIds.put(R.id.llHint, 12);
        sViewsWithIds.put(R.id.hint, 13);
        sViewsWithIds.put(R.id.commit, 14);
        sViewsWithIds.put(R.id.line, 15);
        sViewsWithIds.put(R.id.cancel, 16);
    }

    /**
     * Every bit is set at creation, so a pass counts as pending before invalidateAll sets the flag
     * to 0x1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootView;

    public DialogDiningTypeBindingSw600dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seventeen slots cover the root and sixteen ids. The array is built here because super()
        // must come first and needs the views as arguments.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private DialogDiningTypeBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order is the parent's alphabetical field order, not slot order. For example,
        // the first argument, cancel, reads slot 16, and the fifth, label1, reads slot 4.
        super(bindingComponent, root, 0
                , (TextView) bindings[16]
                , (TextView) bindings[14]
                , (TextView) bindings[13]
                , (CardView) bindings[1]
                , (TextView) bindings[4]
                , (TextView) bindings[7]
                , (TextView) bindings[10]
                , (TextView) bindings[15]
                , (LinearLayout) bindings[3]
                , (LinearLayout) bindings[6]
                , (LinearLayout) bindings[9]
                , (LinearLayout) bindings[2]
                , (LinearLayout) bindings[12]
                , (EditText) bindings[5]
                , (EditText) bindings[11]
                , (EditText) bindings[8]
        );
        // Slot 0 is the root. Clearing its tag lets setRootTag store this binding there.
        // invalidateAll must follow every assignment because it schedules a pass.
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value means a pass is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // One locked read-and-reset keeps a concurrent invalidateAll from being erased.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
