/*
 * Holds the four text views of a single food row plus its root LinearLayout, located once through
 * mapBindings with a four-entry id table. The constructor stores each slot in its field, swaps the
 * root's plain tag for this binding and marks it dirty. executeBindings only clears that flag
 * under the lock.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.rallemex.qiaocui.R;

public class ItemOrderDetailsFoodBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // R.id.status takes slot 1 here, independent of its slot 6 in the ItemOrderBinding
        // classes. The array size of 5 is the root plus these four ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.status, 1);
        sViewsWithIds.put(R.id.foodName, 2);
        sViewsWithIds.put(R.id.foodNum, 3);
        sViewsWithIds.put(R.id.foodPrice, 4);
    }
    // views
    @NonNull
    public final android.widget.TextView foodName;
    @NonNull
    public final android.widget.TextView foodNum;
    @NonNull
    public final android.widget.TextView foodPrice;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView status;

    public ItemOrderDetailsFoodBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Each cast must fit the view class at its id, for example bindings[4] cast to TextView
        // for foodPrice.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.foodName = (android.widget.TextView) bindings[2];
        this.foodNum = (android.widget.TextView) bindings[3];
        this.foodPrice = (android.widget.TextView) bindings[4];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.status = (android.widget.TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write from landing between the read and the clear in
        // executeBindings.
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Read and cleared together under the lock, so hasPendingBindings turns false right after.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
