/*
 * Wraps a row layout whose RelativeLayout root holds a LinearLayout, an ImageView and a TextView,
 * and exposes those three inner views as final fields. Construction maps the tree into four slots,
 * stores this binding on the root and queues a rebind. hasPendingBindings then reports true until
 * executeBindings sets the flag to zero.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallemex.qiaocui.R;

public class PadItmeFoodCategoryRightBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout item;
    @NonNull
    public final ImageView line;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView tvName;

    private long mDirtyFlags;

    static {
        // item is given slot 1, so it is not the root here. The root stays at slot 0 and is kept
        // only in a private field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item, 1);
        sViewsWithIds.put(R.id.line, 2);
        sViewsWithIds.put(R.id.tvName, 3);
    }

    public PadItmeFoodCategoryRightBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Starts with all bits set, and invalidateAll in the last step narrows it to 1. Both
        // values are nonzero, so the new binding counts as pending either way.
        this.mDirtyFlags = -1L;
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.item = (LinearLayout) bindings[1];
        this.line = (ImageView) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvName = (TextView) bindings[3];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
}
