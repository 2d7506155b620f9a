/*
 * Holds typed references to four TextViews inside a LinearLayout root, found by id in one pass
 * when the binding is created. The constructor fills the fields, attaches the binding to the root
 * view and marks it dirty. executeBindings later clears that mark, and hasPendingBindings tells
 * whether it is still set. The only mutable state is mDirtyFlags, guarded by synchronizing on the
 * instance.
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

public class HeadHomeBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final TextView cashier;
    @NonNull
    public final TextView diningTable;
    @NonNull
    public final TextView order;
    @NonNull
    public final TextView scanCode;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        // Maps each id to its slot, starting at 1 because slot 0 is the root; bindings[3]
        // therefore holds the view with id diningTable.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.order, 1);
        sViewsWithIds.put(R.id.cashier, 2);
        sViewsWithIds.put(R.id.diningTable, 3);
        sViewsWithIds.put(R.id.scanCode, 4);
    }

    public HeadHomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Five slots for the root and four TextViews; an id missing from the layout leaves its
        // slot null.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the tag used to find the root during mapping; the binding itself is attached
        // afterwards by setRootTag.
        this.rootLayout.setTag(null);
        this.order = (TextView) bindings[1];
        this.cashier = (TextView) bindings[2];
        this.diningTable = (TextView) bindings[3];
        this.scanCode = (TextView) bindings[4];
        setRootTag(root);
        // Moves the flags from -1 to 1 and schedules executeBindings.
        invalidateAll();
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Writing a long under the lock keeps the 64-bit store visible and whole for the
            // thread that later runs executeBindings.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }
}
