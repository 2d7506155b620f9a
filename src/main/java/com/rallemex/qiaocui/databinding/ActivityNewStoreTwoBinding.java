/*
 * Binds a layout with a ScrollView root, tvHint, an EditText tvAddress and tvNext. The id table
 * assigns the slots, and mapBindings fills a 4-slot array that the constructor casts into the
 * fields. The constructor then stores this binding on the root and calls invalidateAll to mark bit
 * 0 dirty and request a rebind. hasPendingBindings reports that flag, and executeBindings clears
 * it, both under a lock on this.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.rallemex.qiaocui.R;

public class ActivityNewStoreTwoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layout has a binding of its own, so includes are null.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvHint, 1);
        sViewsWithIds.put(R.id.tvAddress, 2);
        sViewsWithIds.put(R.id.tvNext, 3);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    public final android.widget.EditText tvAddress;
    @NonNull
    public final android.widget.TextView tvHint;
    @NonNull
    public final android.widget.TextView tvNext;

    public ActivityNewStoreTwoBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The length is 4 because slot 3, tvNext, is the highest, plus slot 0 for the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clearing the tag first lets setRootTag below attach this binding to the root view.
        this.mboundView0.setTag(null);
        // The fields are assigned in name order but read by slot, so tvAddress takes slot 2 even
        // though tvHint, slot 1, is set after it.
        this.tvAddress = (android.widget.EditText) bindings[2];
        this.tvHint = (android.widget.TextView) bindings[1];
        this.tvNext = (android.widget.TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is defined, so setting the flags to 0x1 invalidates every binding.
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
            // The read and the clear happen together under the lock, so an invalidateAll arriving
            // in between is not dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
