/*
 * Binds an order card tree whose CardView is itself the root to 40 typed fields. The root takes
 * slot 0 and the 39 id'd children take slots 1 to 39. The constructor casts each slot of the
 * mapped array into its field, clears the root's tag and schedules a first rebind. mDirtyFlags is
 * the only state shared between invalidateAll, hasPendingBindings and executeBindings, all under
 * the instance lock. Since nothing is bound, a rebind only resets that flag.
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
import android.widget.TextView;

import com.rallemex.qiaocui.R;

public class XrvNewTakeOutOrderBinding extends ViewDataBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.orderType, 1);
        sViewsWithIds.put(R.id.songTime, 2);
        sViewsWithIds.put(R.id.orderStatus, 3);
        sViewsWithIds.put(R.id.consumptionName, 4);
        sViewsWithIds.put(R.id.consumptionTimes, 5);
        sViewsWithIds.put(R.id.orderMap, 6);
        sViewsWithIds.put(R.id.consumptionPhone, 7);
        sViewsWithIds.put(R.id.orderAddress, 8);
        sViewsWithIds.put(R.id.llReminderOrder, 9);
        sViewsWithIds.put(R.id.tvReminderTime, 10);
        sViewsWithIds.put(R.id.tvReminderContent, 11);
        sViewsWithIds.put(R.id.tvReminderHandle, 12);
        sViewsWithIds.put(R.id.foods, 13);
        sViewsWithIds.put(R.id.goodsNum, 14);
        sViewsWithIds.put(R.id.foodsIm, 15);
        sViewsWithIds.put(R.id.llFoods, 16);
        sViewsWithIds.put(R.id.remark, 17);
        sViewsWithIds.put(R.id.rvOrderList, 18);
        sViewsWithIds.put(R.id.otherLL, 19);
        sViewsWithIds.put(R.id.other, 20);
        sViewsWithIds.put(R.id.deliveryFee, 21);
        sViewsWithIds.put(R.id.name, 22);
        sViewsWithIds.put(R.id.packageFee, 23);
        sViewsWithIds.put(R.id.activityTotal, 24);
        sViewsWithIds.put(R.id.totalPrice, 25);
        sViewsWithIds.put(R.id.llRefund, 26);
        sViewsWithIds.put(R.id.tvRefundTime, 27);
        sViewsWithIds.put(R.id.tvRefundTitle, 28);
        sViewsWithIds.put(R.id.ivRefundHelp, 29);
        sViewsWithIds.put(R.id.tvRefundContent, 30);
        sViewsWithIds.put(R.id.ivRefund, 31);
        sViewsWithIds.put(R.id.tvRefundRefuse, 32);
        sViewsWithIds.put(R.id.tvRefundAgree, 33);
        sViewsWithIds.put(R.id.llExplain, 34);
        sViewsWithIds.put(R.id.tvExplainTime, 35);
        sViewsWithIds.put(R.id.tvExplainType, 36);
        sViewsWithIds.put(R.id.orderAddTime, 37);
        sViewsWithIds.put(R.id.orderCode, 38);
        // The last id gets slot 39, so together with the root the array needs 40 entries.
        sViewsWithIds.put(R.id.orderPrint, 39);
    }
    // views
    @NonNull
    public final TextView activityTotal;
    /**
     * Read from slot 0, so this field is the root of the tree, not a child inside it.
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
     * The list view is only exposed here; nothing in this class sets its adapter or its items.
     */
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
    /**
     * Initialised to -1 so a binding counts as pending even before the constructor calls
     * invalidateAll; that call then sets it to 0x1.
     */
    private long mDirtyFlags = -1L;
    public XrvNewTakeOutOrderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields, so the base class registers no listeners for this binding.
        super(bindingComponent, root, 0);
        // 40 = 39 id'd views plus the CardView root; any slot above 39 would fall outside the
        // array.
        final Object[] bindings = mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds);
        this.activityTotal = (TextView) bindings[24];
        this.cardView = (CardView) bindings[0];
        // The root is mapped without an id, and its tag is cleared once it has been read into slot
        // 0.
        this.cardView.setTag(null);
        this.consumptionName = (TextView) bindings[4];
        this.consumptionPhone = (ImageButton) bindings[7];
        this.consumptionTimes = (TextView) bindings[5];
        this.deliveryFee = (TextView) bindings[21];
        this.foods = (LinearLayout) bindings[13];
        this.foodsIm = (ImageView) bindings[15];
        this.goodsNum = (TextView) bindings[14];
        this.ivRefund = (ImageView) bindings[31];
        this.ivRefundHelp = (ImageView) bindings[29];
        this.llExplain = (LinearLayout) bindings[34];
        this.llFoods = (LinearLayout) bindings[16];
        this.llRefund = (LinearLayout) bindings[26];
        this.llReminderOrder = (LinearLayout) bindings[9];
        this.name = (TextView) bindings[22];
        this.orderAddTime = (TextView) bindings[37];
        this.orderAddress = (TextView) bindings[8];
        this.orderCode = (TextView) bindings[38];
        this.orderMap = (ImageButton) bindings[6];
        this.orderPrint = (ImageButton) bindings[39];
        this.orderStatus = (TextView) bindings[3];
        this.orderType = (TextView) bindings[1];
        this.other = (LinearLayout) bindings[20];
        this.otherLL = (LinearLayout) bindings[19];
        this.packageFee = (TextView) bindings[23];
        this.remark = (TextView) bindings[17];
        this.rvOrderList = (RecyclerView) bindings[18];
        this.songTime = (TextView) bindings[2];
        this.totalPrice = (TextView) bindings[25];
        this.tvExplainTime = (TextView) bindings[35];
        this.tvExplainType = (TextView) bindings[36];
        this.tvRefundAgree = (TextView) bindings[33];
        this.tvRefundContent = (TextView) bindings[30];
        this.tvRefundRefuse = (TextView) bindings[32];
        this.tvRefundTime = (TextView) bindings[27];
        this.tvRefundTitle = (TextView) bindings[28];
        this.tvReminderContent = (TextView) bindings[11];
        this.tvReminderHandle = (TextView) bindings[12];
        this.tvReminderTime = (TextView) bindings[10];
        // Attaches this binding to the root view so it can be found again from the card.
        setRootTag(root);
        // Called only after all 40 fields are assigned, so the scheduled rebind sees a complete
        // object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Holding the lock keeps this write from interleaving with the read-and-reset in
        // executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Queues executeBindings for later instead of calling it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Zero is the only value that means nothing pending; 0x1 and -1 both return true.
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
            // Copying and zeroing in one locked block means a later invalidateAll sets the flag
            // anew rather than having it cleared by this pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

}
