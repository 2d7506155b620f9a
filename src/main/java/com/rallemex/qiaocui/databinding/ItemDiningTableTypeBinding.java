/*
 * Holds typed references to four TextViews inside a LinearLayout root, found in one walk of the
 * tree at construction. The constructor stores them, attaches the binding to the root view and
 * marks it dirty. The framework later runs executeBindings, which only clears that state.
 * hasPendingBindings reports whether the clear has happened, and the flag is shared by these
 * methods under the instance lock.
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

public class ItemDiningTableTypeBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final TextView delete;
    @NonNull
    public final TextView edit;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvNum;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        // tvName takes slot 1, tvNum 2, edit 3 and delete 4; the constructor reads the slots in
        // this same order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvName, 1);
        sViewsWithIds.put(R.id.tvNum, 2);
        sViewsWithIds.put(R.id.edit, 3);
        sViewsWithIds.put(R.id.delete, 4);
    }

    public ItemDiningTableTypeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Size 5 is the four mapped ids plus the root.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the tag the root carried for mapping before setRootTag attaches the binding.
        this.rootLayout.setTag(null);
        this.tvName = (TextView) bindings[1];
        this.tvNum = (TextView) bindings[2];
        this.edit = (TextView) bindings[3];
        this.delete = (TextView) bindings[4];
        setRootTag(root);
        // The flags change from -1 to 1 and a rebind is scheduled.
        invalidateAll();
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Zeroing here is all a rebind does; no text or listener is applied to the views.
            this.mDirtyFlags = 0L;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag value counts as pending.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }
}
