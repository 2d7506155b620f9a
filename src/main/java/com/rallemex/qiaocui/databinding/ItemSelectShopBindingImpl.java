/*
 * Builds an ItemSelectShopBinding from a layout that has no shop image. The static table maps four
 * ids to slots 1 to 4, and mapBindings fills slot 0 with the root. The public constructor runs
 * that mapping as an argument to a private one, which hands the cast views to the base class. No
 * data is bound, so the overridden methods only track a pending-rebind flag.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.rallemex.qiaocui.R;

public class ItemSelectShopBindingImpl extends ItemSelectShopBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are four ids and no shopIv entry, so this variant never supplies an image.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llShop, 1);
        sViewsWithIds.put(R.id.tvName, 2);
        sViewsWithIds.put(R.id.tvViceName, 3);
        sViewsWithIds.put(R.id.addShop, 4);
    }

    public ItemSelectShopBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings runs inside the this(...) argument so that the array exists before the base
        // constructor, which Java requires to be called first, receives the views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * The argument order must match the base constructor: addShop, item, llShop, shopIv, tvName,
     * tvViceName. For example, slot 4 becomes addShop and null becomes shopIv.
     */
    private ItemSelectShopBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[1]
            , null
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tag on the root, which the base stores as item.
        this.item.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Writes 1 to the flag under the lock and requests a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Zeroes the flags under the lock, after which hasPendingBindings returns false.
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
