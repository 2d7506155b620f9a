/*
 * Holds typed references to the five views of a pay-type row. The root LinearLayout sits in slot 0
 * and four id-mapped children sit in slots 1 to 4; one mapBindings walk fills them all and the
 * constructor casts each one. With nothing bound, invalidateAll, hasPendingBindings and
 * executeBindings only set, test and clear a dirty flag.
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

public class ItemPayTypeBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each slot number here must equal the index the constructor reads; for example, ivItem
        // goes to 2 and is read from bindings[2].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llItem, 1);
        sViewsWithIds.put(R.id.ivItem, 2);
        sViewsWithIds.put(R.id.tvItem, 3);
        sViewsWithIds.put(R.id.llBtn, 4);
    }
    // views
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

    public ItemPayTypeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 5 is the root plus four ids.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // The root is exposed as the public item field, so callers can reach it directly.
        this.item = (LinearLayout) bindings[0];
        // Clears the tag that marked the root for slot 0.
        this.item.setTag(null);
        this.ivItem = (ImageView) bindings[2];
        this.llBtn = (LinearLayout) bindings[4];
        this.llItem = (LinearLayout) bindings[1];
        this.tvItem = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Writing 1 under the lock makes hasPendingBindings true before the rebind request goes out.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reports whether a rebind is still owed. This stays true from construction until the first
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
     * Zeroes the flags under the lock shared with invalidateAll, so a later invalidation is never
     * lost.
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
