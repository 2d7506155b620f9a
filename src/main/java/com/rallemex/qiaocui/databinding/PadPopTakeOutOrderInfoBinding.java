/*
 * Binds a view tree with a RelativeLayout root to 42 typed fields, one per mapped view, so callers
 * can reach each child directly. The constructor passes the root and the static id table to
 * mapBindings, which fills one Object array by slot, then casts each slot into its field and marks
 * the binding dirty. mDirtyFlags is the only mutable state: invalidateAll sets it,
 * hasPendingBindings reads it and executeBindings clears it, each under the instance lock. No
 * variables are bound, so a rebind writes nothing to the views.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallemex.qiaocui.R;

public class PadPopTakeOutOrderInfoBinding extends ViewDataBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // card_view gets slot 1 because here the card sits under the root rather than being the
        // root; slot 0 goes to rlItem.
        sViewsWithIds.put(R.id.card_view, 1);
        sViewsWithIds.put(R.id.orderType, 2);
        sViewsWithIds.put(R.id.songTime, 3);
        sViewsWithIds.put(R.id.orderStatus, 4);
        sViewsWithIds.put(R.id.consumptionName, 5);
        sViewsWithIds.put(R.id.consumptionTimes, 6);
        sViewsWithIds.put(R.id.orderMap, 7);
        sViewsWithIds.put(R.id.consumptionPhone, 8);
        sViewsWithIds.put(R.id.tvTle, 9);
        sViewsWithIds.put(R.id.orderAddress, 10);
        sViewsWithIds.put(R.id.llReminderOrder, 11);
        sViewsWithIds.put(R.id.tvReminderTime, 12);
        sViewsWithIds.put(R.id.tvReminderContent, 13);
        sViewsWithIds.put(R.id.tvReminderHandle, 14);
        sViewsWithIds.put(R.id.foods, 15);
        sViewsWithIds.put(R.id.goodsNum, 16);
        sViewsWithIds.put(R.id.foodsIm, 17);
        sViewsWithIds.put(R.id.llFoods, 18);
        sViewsWithIds.put(R.id.remark, 19);
        sViewsWithIds.put(R.id.rvOrderList, 20);
        sViewsWithIds.put(R.id.otherLL, 21);
        sViewsWithIds.put(R.id.other, 22);
        sViewsWithIds.put(R.id.deliveryFee, 23);
        sViewsWithIds.put(R.id.name, 24);
        sViewsWithIds.put(R.id.packageFee, 25);
        sViewsWithIds.put(R.id.activityTotal, 26);
        sViewsWithIds.put(R.id.totalPrice, 27);
        sViewsWithIds.put(R.id.llRefund, 28);
        sViewsWithIds.put(R.id.tvRefundTime, 29);
        sViewsWithIds.put(R.id.tvRefundTitle, 30);
        sViewsWithIds.put(R.id.ivRefundHelp, 31);
        sViewsWithIds.put(R.id.tvRefundContent, 32);
        sViewsWithIds.put(R.id.ivRefund, 33);
        sViewsWithIds.put(R.id.tvRefundRefuse, 34);
        sViewsWithIds.put(R.id.tvRefundAgree, 35);
        sViewsWithIds.put(R.id.llExplain, 36);
        sViewsWithIds.put(R.id.tvExplainTime, 37);
        sViewsWithIds.put(R.id.tvExplainType, 38);
        sViewsWithIds.put(R.id.orderAddTime, 39);
        sViewsWithIds.put(R.id.orderCode, 40);
        sViewsWithIds.put(R.id.orderPrint, 41);
    }
    // views
    @NonNull
    public final TextView activityTotal;
    /**
     * Child card read from slot 1, not the root of the tree.
     */
    @NonNull
    public final CardView cardView;
    @NonNull
    public final TextView consumptionName;
    @NonNull
    public final ImageButton consumptionPhone;
    @NonNull
    public final TextView consumptionTimes;
    @NonNull
    public final TextView deliveryFee;
    @NonNull
    public final LinearLayout foods;
    @NonNull
    public final ImageView foodsIm;
    @NonNull
    public final TextView goodsNum;
    @NonNull
    public final ImageView ivRefund;
    @NonNull
    public final ImageView ivRefundHelp;
    @NonNull
    public final LinearLayout llExplain;
    @NonNull
    public final LinearLayout llFoods;
    @NonNull
    public final LinearLayout llRefund;
    @NonNull
    public final LinearLayout llReminderOrder;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView orderAddTime;
    @NonNull
    public final TextView orderAddress;
    @NonNull
    public final TextView orderCode;
    @NonNull
    public final ImageButton orderMap;
    @NonNull
    public final ImageButton orderPrint;
    @NonNull
    public final TextView orderStatus;
    @NonNull
    public final TextView orderType;
    @NonNull
    public final LinearLayout other;
    @NonNull
    public final LinearLayout otherLL;
    @NonNull
    public final TextView packageFee;
    @NonNull
    public final TextView remark;
    /**
     * Root of the tree, read from slot 0 because it is found through mapBindings' root handling
     * rather than through an id entry.
     */
    @NonNull
    public final RelativeLayout rlItem;
    @NonNull
    public final RecyclerView rvOrderList;
    @NonNull
    public final TextView songTime;
    @NonNull
    public final TextView totalPrice;
    @NonNull
    public final TextView tvExplainTime;
    @NonNull
    public final TextView tvExplainType;
    @NonNull
    public final TextView tvRefundAgree;
    @NonNull
    public final TextView tvRefundContent;
    @NonNull
    public final TextView tvRefundRefuse;
    @NonNull
    public final TextView tvRefundTime;
    @NonNull
    public final TextView tvRefundTitle;
    @NonNull
    public final TextView tvReminderContent;
    @NonNull
    public final TextView tvReminderHandle;
    @NonNull
    public final TextView tvReminderTime;
    @NonNull
    public final TextView tvTle;
    /**
     * Starts at -1, with every bit set, so hasPendingBindings is true even before the constructor
     * calls invalidateAll. Any nonzero value means a rebind is pending.
     */
    private long mDirtyFlags = -1L;
    /**
     * Every cast below throws ClassCastException if the view found at that slot is of another
     * type, so root must be the tree this class was written for.
     */
    public PadPopTakeOutOrderInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero tells the base class that this binding observes no fields, so no change listeners
        // are set up.
        super(bindingComponent, root, 0);
        // 42 is the array length: 41 id'd views in slots 1 to 41 plus the root in slot 0. A
        // smaller length would leave the highest slots out of range.
        final Object[] bindings = mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds);
        this.activityTotal = (TextView) bindings[26];
        this.cardView = (CardView) bindings[1];
        this.consumptionName = (TextView) bindings[5];
        this.consumptionPhone = (ImageButton) bindings[8];
        this.consumptionTimes = (TextView) bindings[6];
        this.deliveryFee = (TextView) bindings[23];
        this.foods = (LinearLayout) bindings[15];
        this.foodsIm = (ImageView) bindings[17];
        this.goodsNum = (TextView) bindings[16];
        this.ivRefund = (ImageView) bindings[33];
        this.ivRefundHelp = (ImageView) bindings[31];
        this.llExplain = (LinearLayout) bindings[36];
        this.llFoods = (LinearLayout) bindings[18];
        this.llRefund = (LinearLayout) bindings[28];
        this.llReminderOrder = (LinearLayout) bindings[11];
        this.name = (TextView) bindings[24];
        this.orderAddTime = (TextView) bindings[39];
        this.orderAddress = (TextView) bindings[10];
        this.orderCode = (TextView) bindings[40];
        this.orderMap = (ImageButton) bindings[7];
        this.orderPrint = (ImageButton) bindings[41];
        this.orderStatus = (TextView) bindings[4];
        this.orderType = (TextView) bindings[2];
        this.other = (LinearLayout) bindings[22];
        this.otherLL = (LinearLayout) bindings[21];
        this.packageFee = (TextView) bindings[25];
        this.remark = (TextView) bindings[19];
        this.rlItem = (RelativeLayout) bindings[0];
        // Clears the root's tag once the root has been mapped to slot 0.
        this.rlItem.setTag(null);
        this.rvOrderList = (RecyclerView) bindings[20];
        this.songTime = (TextView) bindings[3];
        this.totalPrice = (TextView) bindings[27];
        this.tvExplainTime = (TextView) bindings[37];
        this.tvExplainType = (TextView) bindings[38];
        this.tvRefundAgree = (TextView) bindings[35];
        this.tvRefundContent = (TextView) bindings[32];
        this.tvRefundRefuse = (TextView) bindings[34];
        this.tvRefundTime = (TextView) bindings[29];
        this.tvRefundTitle = (TextView) bindings[30];
        this.tvReminderContent = (TextView) bindings[13];
        this.tvReminderHandle = (TextView) bindings[14];
        this.tvReminderTime = (TextView) bindings[12];
        this.tvTle = (TextView) bindings[9];
        // Stores this binding on the root view so it can later be found from that view.
        setRootTag(root);
        // Runs last, after every field is set, so the first scheduled rebind sees a complete
        // binding. It also narrows mDirtyFlags from -1 to 0x1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Shares the lock with hasPendingBindings and executeBindings, so a flag set here is not
        // lost to a clear running on another thread at the same moment.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings rather than running it at once, and is called after the lock
        // is released.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts: 0x1 after invalidateAll gives true, and 0 after
            // executeBindings gives false.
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
            // Reads and resets the flags in one locked step, so an invalidateAll that arrives
            // afterwards sets the flag again and causes another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

}
