/*
 * Gives typed access to the views of a card-rooted list-item layout with seven text views and two
 * buttons; it binds no values to them. The constructor collects all ten views in a single
 * mapBindings pass and assigns each array slot to its field. It ends with invalidateAll, which
 * sets the dirty flag and requests a rebind. hasPendingBindings reports that flag until
 * executeBindings clears it under the instance lock.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rallemex.qiaocui.R;

public class ItmeShopMemberBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps layout ids to slots 1 to 9, leaving slot 0 for the root. For example,
        // R.id.takeTotal maps to 6 and is read back as bindings[6].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item, 1);
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.phone, 3);
        sViewsWithIds.put(R.id.adds, 4);
        sViewsWithIds.put(R.id.takeCount, 5);
        sViewsWithIds.put(R.id.takeTotal, 6);
        sViewsWithIds.put(R.id.takeAverage, 7);
        sViewsWithIds.put(R.id.stopOrStart, 8);
        sViewsWithIds.put(R.id.relieveBinding, 9);
    }

    @NonNull
    public final TextView adds;
    @NonNull
    public final android.widget.LinearLayout item;
    @NonNull
    private final android.support.v7.widget.CardView mboundView0;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView phone;
    @NonNull
    public final Button relieveBinding;
    @NonNull
    public final Button stopOrStart;
    @NonNull
    public final TextView takeAverage;
    @NonNull
    public final TextView takeCount;
    @NonNull
    public final TextView takeTotal;
    /**
     * All bits are set here, and invalidateAll in the constructor replaces them with 1.
     */
    private long mDirtyFlags = -1L;

    public ItmeShopMemberBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 10 equals the nine mapped slots plus the root slot, so it must be one more than
        // the highest slot number.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.adds = (TextView)bindings[4];
        this.item = (android.widget.LinearLayout)bindings[1];
        this.mboundView0 = (android.support.v7.widget.CardView)bindings[0];
        this.mboundView0.setTag(null);
        this.name = (TextView)bindings[2];
        this.phone = (TextView)bindings[3];
        // The cast fails with ClassCastException if the view carrying this id in the layout is not
        // a Button, which holds for both button fields.
        this.relieveBinding = (Button)bindings[9];
        this.stopOrStart = (Button)bindings[8];
        this.takeAverage = (TextView)bindings[7];
        this.takeCount = (TextView)bindings[5];
        this.takeTotal = (TextView)bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The flag is written inside the lock, but requestRebind runs outside it so that
            // scheduling does not hold the lock.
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
            // Clearing under the lock makes hasPendingBindings return false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
