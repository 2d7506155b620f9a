/*
 * Collects nineteen views of a LinearLayout-rooted screen into typed final fields: TextViews,
 * ImageViews, LinearLayouts, a RecyclerView and two plain Views. The constructor asks mapBindings
 * for a 20-slot array, with slot 0 as the root and slots 1 to 19 following the ids registered in
 * sViewsWithIds, then casts each slot to its field's type. After construction the fields are
 * fixed; only mDirtyFlags changes, set by invalidateAll, cleared by executeBindings and read by
 * hasPendingBindings.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallemex.qiaocui.R;

public class ActivitySettlementBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final TextView actualNum;
    @NonNull
    public final ImageView actualNumIv;
    @NonNull
    public final TextView commit;
    @NonNull
    public final RecyclerView content;
    /**
     * Typed as plain View, so any view class at this id passes the cast at slot 11.
     */
    @NonNull
    public final View line1;
    @NonNull
    public final View line2;
    @NonNull
    public final LinearLayout ll1;
    @NonNull
    public final LinearLayout ll2;
    @NonNull
    public final TextView money;
    @NonNull
    public final TextView number;
    @NonNull
    public final TextView remarks;
    @NonNull
    public final ImageView remarksIv;
    @NonNull
    public final LinearLayout setting;
    @NonNull
    public final ImageView settingPrintIv;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView tvBack;
    @NonNull
    public final TextView tvPrint;
    @NonNull
    public final TextView type;
    @NonNull
    public final ImageView typeIv;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        // The puts follow the slot numbers, not the field order above; for example, commit is
        // registered as slot 19, the last index of the 20-slot array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvBack, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.setting, 3);
        sViewsWithIds.put(R.id.settingPrintIv, 4);
        sViewsWithIds.put(R.id.tvPrint, 5);
        sViewsWithIds.put(R.id.content, 6);
        sViewsWithIds.put(R.id.number, 7);
        sViewsWithIds.put(R.id.ll1, 8);
        sViewsWithIds.put(R.id.type, 9);
        sViewsWithIds.put(R.id.typeIv, 10);
        sViewsWithIds.put(R.id.line1, 11);
        sViewsWithIds.put(R.id.ll2, 12);
        sViewsWithIds.put(R.id.actualNum, 13);
        sViewsWithIds.put(R.id.actualNumIv, 14);
        sViewsWithIds.put(R.id.line2, 15);
        sViewsWithIds.put(R.id.remarks, 16);
        sViewsWithIds.put(R.id.remarksIv, 17);
        sViewsWithIds.put(R.id.money, 18);
        sViewsWithIds.put(R.id.commit, 19);
    }

    public ActivitySettlementBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the count of observed data fields; with none, the binding registers no change
        // listeners.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // 20 = 19 registered ids + the root at slot 0. A view whose id is not in sViewsWithIds and
        // which is not the root gets no slot and no field.
        Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's plain tag once mapping is done; setRootTag below is what ties root to
        // this binding.
        this.rootLayout.setTag(null);
        this.tvBack = (TextView) bindings[1];
        this.title = (TextView) bindings[2];
        this.setting = (LinearLayout) bindings[3];
        this.settingPrintIv = (ImageView) bindings[4];
        this.tvPrint = (TextView) bindings[5];
        this.content = (RecyclerView) bindings[6];
        this.number = (TextView) bindings[7];
        this.ll1 = (LinearLayout) bindings[8];
        this.type = (TextView) bindings[9];
        this.typeIv = (ImageView) bindings[10];
        this.line1 = (View) bindings[11];
        this.ll2 = (LinearLayout) bindings[12];
        this.actualNum = (TextView) bindings[13];
        this.actualNumIv = (ImageView) bindings[14];
        this.line2 = (View) bindings[15];
        this.remarks = (TextView) bindings[16];
        this.remarksIv = (ImageView) bindings[17];
        this.money = (TextView) bindings[18];
        // A view of the wrong class at any slot fails with ClassCastException, which aborts
        // construction before setRootTag runs.
        this.commit = (TextView) bindings[19];
        setRootTag(root);
        invalidateAll();
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }
}
