/*
 * Gives direct typed access to the three TextViews and the root LinearLayout of a cart row layout,
 * resolved once when the binding is built. Pending state is a single long kept under the instance
 * lock. The constructor and invalidateAll set it and request a rebind, and executeBindings resets
 * it to zero without touching any view.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallemex.qiaocui.R;

public class PadItmeCartBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout item;
    @NonNull
    public final TextView tvMoney;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvNumber;

    private long mDirtyFlags;

    static {
        // tvName, tvNumber and tvMoney take slots 1 to 3 and the root takes slot 0, so mapBindings
        // is asked for 4 slots. A slot number here must match the cast index used below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvName, 1);
        sViewsWithIds.put(R.id.tvNumber, 2);
        sViewsWithIds.put(R.id.tvMoney, 3);
    }

    public PadItmeCartBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.item = (LinearLayout) bindings[0];
        // The root is exposed as the public field item, and its tag is cleared after mapping.
        this.item.setTag(null);
        this.tvMoney = (TextView) bindings[3];
        this.tvName = (TextView) bindings[1];
        this.tvNumber = (TextView) bindings[2];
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
