/*
 * Gives callers typed references to the seventeen views of an order-details pay and food row, so
 * they can fill them without repeated lookups. The static table gives each of sixteen view ids a
 * slot from 1 to 16. The constructor passes it to one mapBindings walk, which fills an array whose
 * slot 0 holds the root RelativeLayout, then casts each slot into its field. No variables are
 * bound, so the dirty-flag methods only record whether a rebind pass is still owed, and
 * executeBindings clears that record.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallemex.qiaocui.R;

public class ItemOrderDetailsPayFoodsInfoBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each put pairs a layout id with the array slot its view lands in. A slot number changed
        // here must be matched by the index the constructor reads, or a field gets the wrong view
        // or the cast fails.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llPayInfo, 1);
        sViewsWithIds.put(R.id.infoName, 2);
        sViewsWithIds.put(R.id.item3, 3);
        sViewsWithIds.put(R.id.item3Key, 4);
        sViewsWithIds.put(R.id.paySource, 5);
        sViewsWithIds.put(R.id.item4, 6);
        sViewsWithIds.put(R.id.item4Key, 7);
        sViewsWithIds.put(R.id.gatheringAccount, 8);
        sViewsWithIds.put(R.id.itemFood, 9);
        sViewsWithIds.put(R.id.itemFoodTotal, 10);
        sViewsWithIds.put(R.id.itemFoodIv, 11);
        sViewsWithIds.put(R.id.itemFoodItem, 12);
        sViewsWithIds.put(R.id.itemItemRV, 13);
        sViewsWithIds.put(R.id.item2, 14);
        sViewsWithIds.put(R.id.item2Key, 15);
        sViewsWithIds.put(R.id.foodRemark, 16);
    }
    // views
    @NonNull
    public final TextView foodRemark;
    @NonNull
    public final TextView gatheringAccount;
    @NonNull
    public final TextView infoName;
    @NonNull
    public final LinearLayout item2;
    @NonNull
    public final TextView item2Key;
    @NonNull
    public final LinearLayout item3;
    @NonNull
    public final TextView item3Key;
    @NonNull
    public final LinearLayout item4;
    @NonNull
    public final TextView item4Key;
    @NonNull
    public final LinearLayout itemFood;
    @NonNull
    public final LinearLayout itemFoodItem;
    @NonNull
    public final ImageView itemFoodIv;
    @NonNull
    public final TextView itemFoodTotal;
    @NonNull
    public final RecyclerView itemItemRV;
    @NonNull
    public final LinearLayout llPayInfo;
    @NonNull
    public final TextView paySource;
    /**
     * Root of the row, filled from slot 0; it stays private, and callers reach it through
     * getRoot().
     */
    @NonNull
    private final RelativeLayout mboundView0;

    public ItemOrderDetailsPayFoodsInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 17 covers the root at slot 0 plus the sixteen id slots, so the highest valid
        // slot is 16.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        // Every cast throws ClassCastException if the layout puts a different view type under that
        // id; for example, slot 16 must be a TextView.
        this.foodRemark = (TextView) bindings[16];
        this.gatheringAccount = (TextView) bindings[8];
        this.infoName = (TextView) bindings[2];
        this.item2 = (LinearLayout) bindings[14];
        this.item2Key = (TextView) bindings[15];
        this.item3 = (LinearLayout) bindings[3];
        this.item3Key = (TextView) bindings[4];
        this.item4 = (LinearLayout) bindings[6];
        this.item4Key = (TextView) bindings[7];
        this.itemFood = (LinearLayout) bindings[9];
        this.itemFoodItem = (LinearLayout) bindings[12];
        this.itemFoodIv = (ImageView) bindings[11];
        this.itemFoodTotal = (TextView) bindings[10];
        this.itemItemRV = (RecyclerView) bindings[13];
        this.llPayInfo = (LinearLayout) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the layout tag that let mapBindings place the root at slot 0.
        this.mboundView0.setTag(null);
        this.paySource = (TextView) bindings[5];
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // Comes after every field is assigned, so the rebind it requests never meets an unset
        // view.
        invalidateAll();
    }

    /**
     * Sets the single dirty bit to 1 under the lock, then asks for a rebind. This replaces the
     * all-ones start value, and hasPendingBindings reports true until executeBindings runs.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set. Only executeBindings sets the flags back to zero.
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
     * Takes and zeroes the flags under the same lock invalidateAll uses. A concurrent invalidation
     * therefore either lands before the snapshot or leaves a fresh non-zero value for the next
     * pass.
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
