/*
 * Holds typed references to three LinearLayouts, an ImageView and a TextView under a LinearLayout
 * root, found by id once at construction. The constructor maps the tree into six slots, casts each
 * into its field, attaches the binding to the root and flags it dirty. executeBindings later
 * resets the flag without touching any view. hasPendingBindings reads that same flag, guarded by
 * the instance lock.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallemex.qiaocui.R;

public class ItemHomeItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final LinearLayout item;
    @NonNull
    public final ImageView ivItem;
    @NonNull
    public final LinearLayout llBtn;
    @NonNull
    public final LinearLayout llItem;
    @NonNull
    public final TextView tvItem;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        // Insertion order sets the slots: item 1, llItem 2, ivItem 3, tvItem 4, llBtn 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item, 1);
        sViewsWithIds.put(R.id.llItem, 2);
        sViewsWithIds.put(R.id.ivItem, 3);
        sViewsWithIds.put(R.id.tvItem, 4);
        sViewsWithIds.put(R.id.llBtn, 5);
    }

    public ItemHomeItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Six slots: five mapped views plus the root at index 0.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // item, llItem and llBtn are all LinearLayouts, so swapping two of these ids in the table
        // would still cast and would silently swap the fields.
        this.item = (LinearLayout) bindings[1];
        this.llItem = (LinearLayout) bindings[2];
        this.ivItem = (ImageView) bindings[3];
        this.tvItem = (TextView) bindings[4];
        this.llBtn = (LinearLayout) bindings[5];
        setRootTag(root);
        // Leaves the flags at 1 and requests the first rebind.
        invalidateAll();
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Reading and resetting under one lock keeps an invalidateAll from another thread from
            // being lost.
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
            // Returns true for any nonzero value, so both -1 and 1 mean pending.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }
}
