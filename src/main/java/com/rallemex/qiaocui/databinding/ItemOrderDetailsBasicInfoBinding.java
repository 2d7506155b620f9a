/*
 * Holds typed references to the 32 identified views of an order-details block plus its root
 * RelativeLayout, so display code can fill them directly. The constructor first calls the
 * ViewDataBinding constructor, then runs mapBindings once to gather the views into an array
 * indexed by the static id table. It copies each slot into its field, clears the root's tag and
 * attaches this binding to the root. The dirty flag is set by invalidateAll, read by
 * hasPendingBindings and cleared by executeBindings, all under this object's lock, and the binding
 * itself writes no view contents.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.rallemex.qiaocui.R;

public class ItemOrderDetailsBasicInfoBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 32 belong to these ids and slot 0 to the root, so the array size passed to
        // mapBindings stays one above the highest slot. A new id would take slot 33, raise the
        // size to 34 and need its own field and assignment.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.infoHead, 1);
        sViewsWithIds.put(R.id.payHint, 2);
        sViewsWithIds.put(R.id.payMoney, 3);
        sViewsWithIds.put(R.id.infoName, 4);
        sViewsWithIds.put(R.id.item1, 5);
        sViewsWithIds.put(R.id.item1Key, 6);
        sViewsWithIds.put(R.id.orderNumber, 7);
        sViewsWithIds.put(R.id.item1Iv, 8);
        sViewsWithIds.put(R.id.itemPayItem, 9);
        sViewsWithIds.put(R.id.itemItem1Key, 10);
        sViewsWithIds.put(R.id.itemItem1Value, 11);
        sViewsWithIds.put(R.id.itemItem2Key, 12);
        sViewsWithIds.put(R.id.itemItem2Value, 13);
        sViewsWithIds.put(R.id.itemItem3Key, 14);
        sViewsWithIds.put(R.id.itemItem3Value, 15);
        sViewsWithIds.put(R.id.itemFoodItem, 16);
        sViewsWithIds.put(R.id.itemItemRV, 17);
        sViewsWithIds.put(R.id.item2, 18);
        sViewsWithIds.put(R.id.item2Key, 19);
        sViewsWithIds.put(R.id.orderType, 20);
        sViewsWithIds.put(R.id.item3, 21);
        sViewsWithIds.put(R.id.item3Key, 22);
        sViewsWithIds.put(R.id.orderStatus, 23);
        sViewsWithIds.put(R.id.item4, 24);
        sViewsWithIds.put(R.id.item4Key, 25);
        sViewsWithIds.put(R.id.operator, 26);
        sViewsWithIds.put(R.id.item5, 27);
        sViewsWithIds.put(R.id.item5Key, 28);
        sViewsWithIds.put(R.id.addOrderTime, 29);
        sViewsWithIds.put(R.id.item6, 30);
        sViewsWithIds.put(R.id.item6Key, 31);
        sViewsWithIds.put(R.id.payTime, 32);
    }
    // views
    @NonNull
    public final android.widget.TextView addOrderTime;
    @NonNull
    public final android.widget.LinearLayout infoHead;
    @NonNull
    public final android.widget.TextView infoName;
    @NonNull
    public final android.widget.LinearLayout item1;
    @NonNull
    public final android.widget.ImageView item1Iv;
    @NonNull
    public final android.widget.TextView item1Key;
    @NonNull
    public final android.widget.LinearLayout item2;
    @NonNull
    public final android.widget.TextView item2Key;
    @NonNull
    public final android.widget.LinearLayout item3;
    @NonNull
    public final android.widget.TextView item3Key;
    @NonNull
    public final android.widget.LinearLayout item4;
    @NonNull
    public final android.widget.TextView item4Key;
    @NonNull
    public final android.widget.LinearLayout item5;
    @NonNull
    public final android.widget.TextView item5Key;
    @NonNull
    public final android.widget.LinearLayout item6;
    @NonNull
    public final android.widget.TextView item6Key;
    @NonNull
    public final android.widget.LinearLayout itemFoodItem;
    @NonNull
    public final android.widget.TextView itemItem1Key;
    @NonNull
    public final android.widget.TextView itemItem1Value;
    @NonNull
    public final android.widget.TextView itemItem2Key;
    @NonNull
    public final android.widget.TextView itemItem2Value;
    @NonNull
    public final android.widget.TextView itemItem3Key;
    @NonNull
    public final android.widget.TextView itemItem3Value;
    /**
     * Typed as the support-library RecyclerView, so the layout must use that same class at
     * R.id.itemItemRV or the constructor's cast fails.
     */
    @NonNull
    public final android.support.v7.widget.RecyclerView itemItemRV;
    @NonNull
    public final android.widget.LinearLayout itemPayItem;
    /**
     * The root has no entry in the id table; it arrives at index 0 of the mapped array and is kept
     * private.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.widget.TextView operator;
    @NonNull
    public final android.widget.TextView orderNumber;
    @NonNull
    public final android.widget.TextView orderStatus;
    @NonNull
    public final android.widget.TextView orderType;
    @NonNull
    public final android.widget.TextView payHint;
    @NonNull
    public final android.widget.TextView payMoney;
    @NonNull
    public final android.widget.TextView payTime;

    public ItemOrderDetailsBasicInfoBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means the binding observes no variables. The mDirtyFlags initializer runs right
        // after this super call, so the flag holds all ones until invalidateAll at the end of the
        // constructor sets it to 1.
        super(bindingComponent, root, 0);
        // Example: R.id.payTime is mapped to 32, so bindings[32] is cast to TextView and stored in
        // payTime. A view whose class differs from its cast throws ClassCastException in this
        // constructor.
        final Object[] bindings = mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds);
        this.addOrderTime = (android.widget.TextView) bindings[29];
        this.infoHead = (android.widget.LinearLayout) bindings[1];
        this.infoName = (android.widget.TextView) bindings[4];
        this.item1 = (android.widget.LinearLayout) bindings[5];
        this.item1Iv = (android.widget.ImageView) bindings[8];
        this.item1Key = (android.widget.TextView) bindings[6];
        this.item2 = (android.widget.LinearLayout) bindings[18];
        this.item2Key = (android.widget.TextView) bindings[19];
        this.item3 = (android.widget.LinearLayout) bindings[21];
        this.item3Key = (android.widget.TextView) bindings[22];
        this.item4 = (android.widget.LinearLayout) bindings[24];
        this.item4Key = (android.widget.TextView) bindings[25];
        this.item5 = (android.widget.LinearLayout) bindings[27];
        this.item5Key = (android.widget.TextView) bindings[28];
        this.item6 = (android.widget.LinearLayout) bindings[30];
        this.item6Key = (android.widget.TextView) bindings[31];
        this.itemFoodItem = (android.widget.LinearLayout) bindings[16];
        this.itemItem1Key = (android.widget.TextView) bindings[10];
        this.itemItem1Value = (android.widget.TextView) bindings[11];
        this.itemItem2Key = (android.widget.TextView) bindings[12];
        this.itemItem2Value = (android.widget.TextView) bindings[13];
        this.itemItem3Key = (android.widget.TextView) bindings[14];
        this.itemItem3Value = (android.widget.TextView) bindings[15];
        this.itemItemRV = (android.support.v7.widget.RecyclerView) bindings[17];
        this.itemPayItem = (android.widget.LinearLayout) bindings[9];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's plain tag once mapping is done; setRootTag then attaches this binding
        // to the root so it can be found from the view.
        this.mboundView0.setTag(null);
        this.operator = (android.widget.TextView) bindings[26];
        this.orderNumber = (android.widget.TextView) bindings[7];
        this.orderStatus = (android.widget.TextView) bindings[23];
        this.orderType = (android.widget.TextView) bindings[20];
        this.payHint = (android.widget.TextView) bindings[2];
        this.payMoney = (android.widget.TextView) bindings[3];
        this.payTime = (android.widget.TextView) bindings[32];
        setRootTag(root);
        // Called last, after every field is assigned, so the first scheduled pass sees a fully
        // built binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock pairs with the read-and-clear in executeBindings. Without it, a write landing
        // between that read and the clear would be wiped out unseen.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until the first executeBindings and again after each
            // invalidateAll; zero is the only state with nothing pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flag as one locked step, so hasPendingBindings reports false as
        // soon as this block ends.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
