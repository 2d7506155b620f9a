/*
 * Maps a LinearLayout root to five typed fields: an XRecyclerView and four TextViews. mapBindings
 * walks the tree once, using sViewsWithIds to place each view at its slot, and the constructor
 * copies slots 1 to 5 into final fields. The remaining state is mDirtyFlags; the read-and-clear in
 * executeBindings and the set in invalidateAll are guarded by the same lock.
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
import com.rallemex.bottlelib.xrecyclerview.XRecyclerView;

import com.rallemex.qiaocui.R;

public class ActivityTableAddorpayBinding extends ViewDataBinding {

    /**
     * Null means the layout has no included sub-layouts, so mapBindings builds no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final TextView addFood;
    @NonNull
    public final TextView commit;
    @NonNull
    public final XRecyclerView content;
    @NonNull
    public final TextView money;
    @NonNull
    public final TextView remarks;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 1);
        sViewsWithIds.put(R.id.remarks, 2);
        sViewsWithIds.put(R.id.money, 3);
        sViewsWithIds.put(R.id.addFood, 4);
        sViewsWithIds.put(R.id.commit, 5);
    }

    public ActivityTableAddorpayBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Six slots: five ids plus the root at index 0.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.content = (XRecyclerView) bindings[1];
        this.remarks = (TextView) bindings[2];
        this.money = (TextView) bindings[3];
        this.addFood = (TextView) bindings[4];
        this.commit = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Reads and zeroes the flags in one synchronized block, so an invalidateAll on another thread
     * either lands before the clear or sets the flag again after it.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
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
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }
}
