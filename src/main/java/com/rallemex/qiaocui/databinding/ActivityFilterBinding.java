/*
 * Collects the views of a filter form under a RelativeLayout root: title TextViews, four
 * LabelLayout groups (orderType, orderStatus, payType, checkoutAssistant), time choices with today
 * and other TextViews and start and end time rows, five numbered LinearLayouts and two Buttons. A
 * single mapBindings pass over the root fills a 26-slot array using the static table of 25 ids,
 * and the constructor casts each slot into its final field. invalidateAll, hasPendingBindings and
 * executeBindings coordinate only through mDirtyFlags under the instance lock.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.view.LabelLayout;

public class ActivityFilterBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Set to all bits at creation, narrowed to 1 by invalidateAll, and zeroed by executeBindings.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final TextView billing;
    @NonNull
    public final LabelLayout checkoutAssistant;
    @NonNull
    public final TextView endTime;
    @NonNull
    public final TextView line;
    @NonNull
    public final LinearLayout ll1;
    @NonNull
    public final LinearLayout ll2;
    @NonNull
    public final LinearLayout ll3;
    @NonNull
    public final LinearLayout ll4;
    @NonNull
    public final LinearLayout ll5;
    @NonNull
    public final LinearLayout llEndTime;
    @NonNull
    public final LinearLayout llOrderType;
    @NonNull
    public final LinearLayout llStartTime;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final LabelLayout orderStatus;
    @NonNull
    public final LabelLayout orderType;
    @NonNull
    public final TextView original;
    @NonNull
    public final TextView other;
    @NonNull
    public final LabelLayout payType;
    @NonNull
    public final LinearLayout rgTime;
    @NonNull
    public final TextView starTime;
    @NonNull
    public final TextView statusTitle;
    @NonNull
    public final TextView timeTitle;
    @NonNull
    public final TextView today;
    @NonNull
    public final Button tvNext;
    @NonNull
    public final Button tvNextRight;
    @NonNull
    public final TextView typeTitle;

    public ActivityFilterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The 26 slots are the root at 0 plus 25 registered ids. For example,
        // R.id.checkoutAssistant is put at 22, so bindings[22] is cast to LabelLayout; a
        // mismatched cast type here would throw ClassCastException during construction.
        Object[] bindings = mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds);
        this.billing = (TextView)bindings[5];
        this.checkoutAssistant = (LabelLayout)bindings[22];
        this.endTime = (TextView)bindings[20];
        // line is read from slot 24, which sits between tvNext (23) and tvNextRight (25) in the
        // registration order.
        this.line = (TextView)bindings[24];
        this.ll1 = (LinearLayout)bindings[1];
        this.ll2 = (LinearLayout)bindings[7];
        this.ll3 = (LinearLayout)bindings[10];
        this.ll4 = (LinearLayout)bindings[12];
        this.ll5 = (LinearLayout)bindings[21];
        this.llEndTime = (LinearLayout)bindings[19];
        this.llOrderType = (LinearLayout)bindings[3];
        this.llStartTime = (LinearLayout)bindings[17];
        this.mboundView0 = (RelativeLayout)bindings[0];
        // The root has no id entry and always comes from slot 0.
        this.mboundView0.setTag(null);
        this.orderStatus = (LabelLayout)bindings[9];
        this.orderType = (LabelLayout)bindings[6];
        this.original = (TextView)bindings[4];
        this.other = (TextView)bindings[16];
        this.payType = (LabelLayout)bindings[11];
        this.rgTime = (LinearLayout)bindings[14];
        this.starTime = (TextView)bindings[18];
        this.statusTitle = (TextView)bindings[8];
        this.timeTitle = (TextView)bindings[13];
        this.today = (TextView)bindings[15];
        this.tvNext = (Button)bindings[23];
        this.tvNextRight = (Button)bindings[25];
        this.typeTitle = (TextView)bindings[2];
        // After every field is assigned, the binding is attached to root so it can be retrieved
        // from that view.
        this.setRootTag(root);
        // Marks the binding dirty and requests the first bind pass.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this){
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    /**
     * Reports true from construction until the first executeBindings, and again after each
     * invalidateAll.
     */
    public boolean hasPendingBindings() {
        synchronized(this){
            if(this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables exist in this layout, so a bind pass consists only of clearing the dirty flag
     * under the lock.
     */
    protected void executeBindings() {
        synchronized(this){
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow registration order, each section's container first and its title and
        // controls after it (ll1 at 1, typeTitle at 2, llOrderType at 3), so the constructor's
        // indices must match this sequence.
        ActivityFilterBinding.sViewsWithIds.put(R.id.ll1, 1);
        ActivityFilterBinding.sViewsWithIds.put(R.id.typeTitle, 2);
        ActivityFilterBinding.sViewsWithIds.put(R.id.llOrderType, 3);
        ActivityFilterBinding.sViewsWithIds.put(R.id.original, 4);
        ActivityFilterBinding.sViewsWithIds.put(R.id.billing, 5);
        ActivityFilterBinding.sViewsWithIds.put(R.id.orderType, 6);
        ActivityFilterBinding.sViewsWithIds.put(R.id.ll2, 7);
        ActivityFilterBinding.sViewsWithIds.put(R.id.statusTitle, 8);
        ActivityFilterBinding.sViewsWithIds.put(R.id.orderStatus, 9);
        ActivityFilterBinding.sViewsWithIds.put(R.id.ll3, 10);
        ActivityFilterBinding.sViewsWithIds.put(R.id.payType, 11);
        ActivityFilterBinding.sViewsWithIds.put(R.id.ll4, 12);
        ActivityFilterBinding.sViewsWithIds.put(R.id.timeTitle, 13);
        ActivityFilterBinding.sViewsWithIds.put(R.id.rgTime, 14);
        ActivityFilterBinding.sViewsWithIds.put(R.id.today, 15);
        ActivityFilterBinding.sViewsWithIds.put(R.id.other, 16);
        ActivityFilterBinding.sViewsWithIds.put(R.id.llStartTime, 17);
        ActivityFilterBinding.sViewsWithIds.put(R.id.starTime, 18);
        ActivityFilterBinding.sViewsWithIds.put(R.id.llEndTime, 19);
        ActivityFilterBinding.sViewsWithIds.put(R.id.endTime, 20);
        ActivityFilterBinding.sViewsWithIds.put(R.id.ll5, 21);
        ActivityFilterBinding.sViewsWithIds.put(R.id.checkoutAssistant, 22);
        ActivityFilterBinding.sViewsWithIds.put(R.id.tvNext, 23);
        ActivityFilterBinding.sViewsWithIds.put(R.id.line, 24);
        ActivityFilterBinding.sViewsWithIds.put(R.id.tvNextRight, 25);
    }
}
