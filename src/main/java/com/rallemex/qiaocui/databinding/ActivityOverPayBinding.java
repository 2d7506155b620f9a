/*
 * Binds a layout with a LinearLayout root and three TextViews: payNumber, ContinuePay and
 * printPayTicket. The id table assigns each a slot, and mapBindings fills a 4-slot array that the
 * constructor casts into the fields. The root is then tagged with this binding and invalidateAll
 * is called. The dirty flag it sets is read by hasPendingBindings and cleared by executeBindings,
 * each under a lock on this.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.rallemex.qiaocui.R;

public class ActivityOverPayBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layout carries its own binding, so includes stay null.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.payNumber, 1);
        sViewsWithIds.put(R.id.ContinuePay, 2);
        sViewsWithIds.put(R.id.printPayTicket, 3);
    }
    // views
    @NonNull
    public final android.widget.TextView ContinuePay;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView payNumber;
    @NonNull
    public final android.widget.TextView printPayTicket;

    public ActivityOverPayBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 4 slots: the LinearLayout root at 0 and the three ids at 1 to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // ContinuePay reads slot 2, not slot 1, because the id table puts payNumber first.
        this.ContinuePay = (android.widget.TextView) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag lets setRootTag attach this binding to the root view instead.
        this.mboundView0.setTag(null);
        this.payNumber = (android.widget.TextView) bindings[1];
        this.printPayTicket = (android.widget.TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, so 0x1 marks the whole binding dirty.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // The lock makes read-then-clear atomic with respect to invalidateAll.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
