/*
 * Connects the amount-entry layout to its binding: a keypad of numbered buttons, a clear key, a
 * commit key and two amount displays. The public constructor finds the views through mapBindings,
 * the private one hands them to the parent, and invalidateAll starts the first pass. No
 * expressions are bound, so each pass only clears mDirtyFlags.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.rallemex.qiaocui.R;

public class ActivityInputAmountBindingImpl extends ActivityInputAmountBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each view id maps to a slot in the bindings array. Slots run from 1 to 17, and 0 is kept
        // for the root.
        sViewsWithIds.put(R.id.txtAmount, 1);
        sViewsWithIds.put(R.id.txtPayAmount, 2);
        sViewsWithIds.put(R.id.btn_1, 3);
        sViewsWithIds.put(R.id.btn_2, 4);
        sViewsWithIds.put(R.id.btn_3, 5);
        sViewsWithIds.put(R.id.btn_d, 6);
        sViewsWithIds.put(R.id.btn_4, 7);
        sViewsWithIds.put(R.id.btn_5, 8);
        sViewsWithIds.put(R.id.btn_6, 9);
        sViewsWithIds.put(R.id.clear, 10);
        sViewsWithIds.put(R.id.btn_7, 11);
        sViewsWithIds.put(R.id.btn_8, 12);
        sViewsWithIds.put(R.id.btn_9, 13);
        sViewsWithIds.put(R.id.btn_00, 14);
        sViewsWithIds.put(R.id.btn_0, 15);
        sViewsWithIds.put(R.id.btn_t, 16);
        sViewsWithIds.put(R.id.commit, 17);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts with every bit set. The constructor's invalidateAll then narrows it to 0x1, the only
     * bit used.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityInputAmountBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes 18 so the array covers slots 0 to 17. A smaller count would leave the highest
        // slots out of bounds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private ActivityInputAmountBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent constructor's parameter order, not slot order. Slot 15
        // (btn_0) goes first and slot 14 (btn_00) second. Slot 6 (btn_d) is cast to ImageButton,
        // while the other keys are TextView.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags here makes hasPendingBindings report false until invalidateAll
            // sets bit 0 again.
            mDirtyFlags = 0;
        }
    }
}
