/*
 * Gives typed access to a four-view row. The root LinearLayout stays private, and three TextViews
 * are exposed as money, type and item. The id table assigns the three text views to slots 1 to 3,
 * and mapBindings fills slot 0 with the root. The constructor casts them and queues a first
 * rebind, and a single dirty flag records whether that rebind is still pending.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallemex.qiaocui.R;

public class ItemPluginTypeBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Note that item here names a TextView in slot 3, not the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.money, 1);
        sViewsWithIds.put(R.id.type, 2);
        sViewsWithIds.put(R.id.item, 3);
    }
    // views
    @NonNull
    public final TextView item;
    /**
     * The root layout, kept private; callers use getRoot() instead.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView money;
    @NonNull
    public final TextView type;

    public ItemPluginTypeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: root plus three ids.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.item = (TextView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the root's mapping tag once it has been captured.
        this.mboundView0.setTag(null);
        this.money = (TextView) bindings[1];
        this.type = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Marks the binding dirty and schedules a rebind. Without this call in the constructor,
     * hasPendingBindings would still report the all-ones start value.
     */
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

    /**
     * Zeroes the flags under the lock, which ends the pending state.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
