/*
 * Exposes the TextViews shopName, adds and ptType and the LinearLayout item of a layout rooted in
 * a CardView, all looked up once in the constructor. The root view is tagged with this binding so
 * the binding can be found from the view later. No expressions are bound, so executeBindings only
 * takes the dirty flag that invalidateAll raised and resets it.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallemex.qiaocui.R;

public class PadItmeGroupBuyingBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView adds;
    @NonNull
    public final LinearLayout item;
    @NonNull
    private final CardView rootLayout;
    @NonNull
    public final TextView ptType;
    @NonNull
    public final TextView shopName;

    private long mDirtyFlags;

    static {
        // Four ids plus the root at slot 0 give the array size of 5 passed to mapBindings. For
        // example, adds is put at 3 and read back as bindings[3].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item, 1);
        sViewsWithIds.put(R.id.shopName, 2);
        sViewsWithIds.put(R.id.adds, 3);
        sViewsWithIds.put(R.id.ptType, 4);
    }

    public PadItmeGroupBuyingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.adds = (TextView) bindings[3];
        this.item = (LinearLayout) bindings[1];
        this.rootLayout = (CardView) bindings[0];
        // The root fills slot 0 and is held privately, and its tag is reset to null after mapping.
        this.rootLayout.setTag(null);
        this.ptType = (TextView) bindings[4];
        this.shopName = (TextView) bindings[2];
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
