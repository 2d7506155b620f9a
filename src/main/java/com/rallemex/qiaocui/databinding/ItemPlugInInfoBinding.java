/*
 * Collects the seven views of an info item row into typed fields. These are a root LinearLayout, a
 * background layout, an image and four text views. The id table feeds mapBindings, which fills
 * slots 1 to 6 by id and slot 0 with the root, and the constructor casts each slot. With no bound
 * variables, the three overridden methods only maintain a pending-rebind flag.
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

public class ItemPlugInInfoBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The slot order is itemBG 1, iv 2, tvName 3, tvInfo 4, byuNumber 5, price 6. The
        // constructor indexes must mirror it.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.itemBG, 1);
        sViewsWithIds.put(R.id.iv, 2);
        sViewsWithIds.put(R.id.tvName, 3);
        sViewsWithIds.put(R.id.tvInfo, 4);
        sViewsWithIds.put(R.id.byuNumber, 5);
        sViewsWithIds.put(R.id.price, 6);
    }
    // views
    @NonNull
    public final TextView byuNumber;
    @NonNull
    public final LinearLayout item;
    @NonNull
    public final LinearLayout itemBG;
    @NonNull
    public final ImageView iv;
    @NonNull
    public final TextView price;
    @NonNull
    public final TextView tvInfo;
    @NonNull
    public final TextView tvName;

    public ItemPlugInInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 7 covers the root and six ids, so bindings[6] is the last valid index.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.byuNumber = (TextView) bindings[5];
        this.item = (LinearLayout) bindings[0];
        // Clears the tag that placed the root at slot 0.
        this.item.setTag(null);
        this.itemBG = (LinearLayout) bindings[1];
        this.iv = (ImageView) bindings[2];
        // price is read from slot 6, not 4, because the table lists it last.
        this.price = (TextView) bindings[6];
        this.tvInfo = (TextView) bindings[4];
        this.tvName = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Resets the flag to 1 under the lock before requesting a rebind, so the pending state is
     * visible before the rebind is scheduled.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Non-zero flags mean a rebind is still queued.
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
     * Clears the flags atomically with respect to invalidateAll, so hasPendingBindings turns false
     * only after a pass has run.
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
