/*
 * Keeps typed references to the 30 identified text, image, layout and list views of an order
 * checkout block, plus its root RelativeLayout. The constructor calls the ViewDataBinding
 * constructor, fills an array from the view tree with mapBindings and the static id table, and
 * assigns each slot to its field. It then swaps the root's plain tag for this binding.
 * invalidateAll, hasPendingBindings and executeBindings work on one dirty flag under this object's
 * lock, and executeBindings only clears it.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.rallemex.qiaocui.R;

public class ItemOrderDetailsCheckoutInfoBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers are local to this table. Ids shared with ItemOrderDetailsBasicInfoBinding
        // sit at different indices here, for example R.id.payTime at 20 here and 32 there, so slot
        // numbers cannot be carried over between the two classes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.payHint, 1);
        sViewsWithIds.put(R.id.payMoney, 2);
        sViewsWithIds.put(R.id.orderNumber, 3);
        sViewsWithIds.put(R.id.orderType, 4);
        sViewsWithIds.put(R.id.orderStatus, 5);
        sViewsWithIds.put(R.id.operator, 6);
        sViewsWithIds.put(R.id.addOrderTime, 7);
        sViewsWithIds.put(R.id.llRoot, 8);
        sViewsWithIds.put(R.id.payInfo, 9);
        sViewsWithIds.put(R.id.totalMoney, 10);
        sViewsWithIds.put(R.id.totalMoneyIv, 11);
        sViewsWithIds.put(R.id.payInfoItem, 12);
        sViewsWithIds.put(R.id.orderMoney, 13);
        sViewsWithIds.put(R.id.orderDiscount, 14);
        sViewsWithIds.put(R.id.businessDiscount, 15);
        sViewsWithIds.put(R.id.payType, 16);
        sViewsWithIds.put(R.id.actualPayment, 17);
        sViewsWithIds.put(R.id.payOperator, 18);
        sViewsWithIds.put(R.id.payTimeLL, 19);
        sViewsWithIds.put(R.id.payTime, 20);
        sViewsWithIds.put(R.id.item4, 21);
        sViewsWithIds.put(R.id.item4Key, 22);
        sViewsWithIds.put(R.id.gatheringAccount, 23);
        sViewsWithIds.put(R.id.llFoodItem, 24);
        sViewsWithIds.put(R.id.itemFood, 25);
        sViewsWithIds.put(R.id.itemFoodTotal, 26);
        sViewsWithIds.put(R.id.itemFoodIv, 27);
        sViewsWithIds.put(R.id.itemFoodItem, 28);
        sViewsWithIds.put(R.id.ItemFoodRV, 29);
        sViewsWithIds.put(R.id.foodRemark, 30);
    }
    // views
    @NonNull
    public final android.support.v7.widget.RecyclerView ItemFoodRV;
    @NonNull
    public final android.widget.TextView actualPayment;
    @NonNull
    public final android.widget.TextView addOrderTime;
    @NonNull
    public final android.widget.TextView businessDiscount;
    @NonNull
    public final android.widget.TextView foodRemark;
    @NonNull
    public final android.widget.TextView gatheringAccount;
    @NonNull
    public final android.widget.LinearLayout item4;
    @NonNull
    public final android.widget.TextView item4Key;
    @NonNull
    public final android.widget.LinearLayout itemFood;
    @NonNull
    public final android.widget.LinearLayout itemFoodItem;
    @NonNull
    public final android.widget.ImageView itemFoodIv;
    @NonNull
    public final android.widget.TextView itemFoodTotal;
    @NonNull
    public final android.widget.LinearLayout llFoodItem;
    @NonNull
    public final android.widget.LinearLayout llRoot;
    /**
     * The root has no entry in the id table; it is read from index 0 of the mapped array and stays
     * private.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.widget.TextView operator;
    @NonNull
    public final android.widget.TextView orderDiscount;
    @NonNull
    public final android.widget.TextView orderMoney;
    @NonNull
    public final android.widget.TextView orderNumber;
    @NonNull
    public final android.widget.TextView orderStatus;
    @NonNull
    public final android.widget.TextView orderType;
    @NonNull
    public final android.widget.TextView payHint;
    @NonNull
    public final android.widget.LinearLayout payInfo;
    @NonNull
    public final android.widget.LinearLayout payInfoItem;
    @NonNull
    public final android.widget.TextView payMoney;
    @NonNull
    public final android.widget.TextView payOperator;
    @NonNull
    public final android.widget.TextView payTime;
    @NonNull
    public final android.widget.LinearLayout payTimeLL;
    @NonNull
    public final android.widget.TextView payType;
    @NonNull
    public final android.widget.TextView totalMoney;
    @NonNull
    public final android.widget.ImageView totalMoneyIv;

    public ItemOrderDetailsCheckoutInfoBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no observed variables. The mDirtyFlags initializer runs right after this
        // call, before mapBindings, so the flag is all ones while the fields are being assigned.
        super(bindingComponent, root, 0);
        // 31 covers the root at 0 plus 30 ids at 1 to 30. For example, R.id.foodRemark at 30 fills
        // the last slot, bindings[30], which is stored in foodRemark.
        final Object[] bindings = mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds);
        // Each cast must fit the class the layout gives that id, otherwise construction stops with
        // ClassCastException.
        this.ItemFoodRV = (android.support.v7.widget.RecyclerView) bindings[29];
        this.actualPayment = (android.widget.TextView) bindings[17];
        this.addOrderTime = (android.widget.TextView) bindings[7];
        this.businessDiscount = (android.widget.TextView) bindings[15];
        this.foodRemark = (android.widget.TextView) bindings[30];
        this.gatheringAccount = (android.widget.TextView) bindings[23];
        this.item4 = (android.widget.LinearLayout) bindings[21];
        this.item4Key = (android.widget.TextView) bindings[22];
        this.itemFood = (android.widget.LinearLayout) bindings[25];
        this.itemFoodItem = (android.widget.LinearLayout) bindings[28];
        this.itemFoodIv = (android.widget.ImageView) bindings[27];
        this.itemFoodTotal = (android.widget.TextView) bindings[26];
        this.llFoodItem = (android.widget.LinearLayout) bindings[24];
        this.llRoot = (android.widget.LinearLayout) bindings[8];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's plain tag now that the views have been mapped, before setRootTag links
        // this binding to the root.
        this.mboundView0.setTag(null);
        this.operator = (android.widget.TextView) bindings[6];
        this.orderDiscount = (android.widget.TextView) bindings[14];
        this.orderMoney = (android.widget.TextView) bindings[13];
        this.orderNumber = (android.widget.TextView) bindings[3];
        this.orderStatus = (android.widget.TextView) bindings[5];
        this.orderType = (android.widget.TextView) bindings[4];
        this.payHint = (android.widget.TextView) bindings[1];
        this.payInfo = (android.widget.LinearLayout) bindings[9];
        this.payInfoItem = (android.widget.LinearLayout) bindings[12];
        this.payMoney = (android.widget.TextView) bindings[2];
        this.payOperator = (android.widget.TextView) bindings[18];
        this.payTime = (android.widget.TextView) bindings[20];
        this.payTimeLL = (android.widget.LinearLayout) bindings[19];
        this.payType = (android.widget.TextView) bindings[16];
        this.totalMoney = (android.widget.TextView) bindings[10];
        this.totalMoneyIv = (android.widget.ImageView) bindings[11];
        setRootTag(root);
        // Runs after all fields are set, so the rebind it requests never meets a half-built
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locked so that this write cannot fall between the read and the clear in executeBindings,
        // where it would be lost.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true until the first executeBindings after construction, and again after
            // every invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flag is taken and zeroed in one locked step; once this block ends,
        // hasPendingBindings returns false.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
