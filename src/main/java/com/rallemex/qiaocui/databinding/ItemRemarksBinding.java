/*
 * Binds a three-text row whose root LinearLayout stays private. The text views money, type and
 * item are found by id and stored in slots 1, 2 and 3 by one mapBindings walk. The constructor
 * copies the slots into typed fields, clears the root's tag, registers itself on the root and
 * requests a rebind. Dirty-flag handling is limited to one bit because nothing is bound.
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

public class ItemRemarksBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // A slot number changed here must also change in the matching bindings[...] read in the
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.money, 1);
        sViewsWithIds.put(R.id.type, 2);
        sViewsWithIds.put(R.id.item, 3);
    }
    // views
    @NonNull
    public final TextView item;
    /**
     * Root view from slot 0, reachable by callers only through getRoot().
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView money;
    @NonNull
    public final TextView type;

    public ItemRemarksBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Array length 4, so valid indexes are 0 to 3.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // The TextView with id item, cast from slot 3.
        this.item = (TextView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.money = (TextView) bindings[1];
        this.type = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flag to 1 and requests a rebind, and it does so on every call, including the one in
     * the constructor.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true while the flag is non-zero, which is from construction until the first
     * executeBindings.
     */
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
     * Snapshots and clears the flags inside the lock, so a racing invalidateAll cannot be
     * overwritten.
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
