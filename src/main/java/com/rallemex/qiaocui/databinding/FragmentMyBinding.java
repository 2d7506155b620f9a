/*
 * Provides typed fields for a RecyclerView and three TextViews found under a LinearLayout root.
 * The constructor lets mapBindings index the tree by the slots in sViewsWithIds, stores slots 1 to
 * 4, links the binding to root and calls invalidateAll so that a first rebind is scheduled.
 * mDirtyFlags, read and written under the instance lock, tells hasPendingBindings whether that
 * rebind has run.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallemex.qiaocui.R;

public class FragmentMyBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final RecyclerView content;
    @NonNull
    public final TextView selectShop;
    @NonNull
    public final TextView shopName;
    @NonNull
    public final TextView tvNext;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        // Slots 1 and 2 hold shopName and selectShop, slot 3 the RecyclerView and slot 4 tvNext;
        // the casts below depend on this numbering.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.shopName, 1);
        sViewsWithIds.put(R.id.selectShop, 2);
        sViewsWithIds.put(R.id.content, 3);
        sViewsWithIds.put(R.id.tvNext, 4);
    }

    public FragmentMyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.shopName = (TextView) bindings[1];
        this.selectShop = (TextView) bindings[2];
        this.content = (RecyclerView) bindings[3];
        this.tvNext = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    /**
     * Resets the flags to 1 rather than adding to them, so many calls before a rebind still need
     * only one executeBindings to clear them.
     */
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
