/*
 * Gives typed access to the views of a list-item layout whose root is a CardView, so callers can
 * reach each child directly without looking it up again; it binds no values to them. The
 * constructor resolves every view once through mapBindings and the static id-to-slot table, then
 * casts each slot into its field. The dirty flag is the only mutable state. invalidateAll sets it,
 * hasPendingBindings reports it, and executeBindings clears it, each under the instance lock.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.rallemex.qiaocui.R;

public class ItmeShopElmBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each value is the slot where mapBindings places that view, and the constructor must cast
        // the same slot. For example, R.id.adds maps to 5, so adds reads bindings[5].
        sViewsWithIds.put(R.id.item, 1);
        sViewsWithIds.put(R.id.shopName, 2);
        sViewsWithIds.put(R.id.status, 3);
        sViewsWithIds.put(R.id.number, 4);
        sViewsWithIds.put(R.id.adds, 5);
        sViewsWithIds.put(R.id.ptType, 6);
        sViewsWithIds.put(R.id.stopOrStart, 7);
        sViewsWithIds.put(R.id.relieveBinding, 8);
    }

    @NonNull
    public final TextView adds;
    @NonNull
    public final android.widget.LinearLayout item;
    @NonNull
    private final android.support.v7.widget.CardView mboundView0;
    @NonNull
    public final TextView number;
    @NonNull
    public final TextView ptType;
    @NonNull
    public final TextView relieveBinding;
    @NonNull
    public final TextView shopName;
    @NonNull
    public final TextView status;
    @NonNull
    public final TextView stopOrStart;
    /**
     * Starts with every bit set, but the constructor's closing invalidateAll call replaces it with
     * 1.
     */
    private long mDirtyFlags = -1L;

    public ItmeShopElmBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 9 covers slot 0 for the root card plus the eight mapped ids in slots 1 to 8. A
        // new id needs its own slot and a larger size.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.adds = (TextView)bindings[5];
        this.item = (android.widget.LinearLayout)bindings[1];
        this.mboundView0 = (android.support.v7.widget.CardView)bindings[0];
        // Clearing the root's tag removes the layout marker that mapBindings used to place the
        // root in slot 0.
        this.mboundView0.setTag(null);
        this.number = (TextView)bindings[4];
        this.ptType = (TextView)bindings[6];
        this.relieveBinding = (TextView)bindings[8];
        this.shopName = (TextView)bindings[2];
        this.status = (TextView)bindings[3];
        this.stopOrStart = (TextView)bindings[7];
        setRootTag(root);
        invalidateAll();
    }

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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reads and clears the flag under the same lock that invalidateAll writes it, so
            // hasPendingBindings then reports false.
            mDirtyFlags = 0;
        }
    }
}
