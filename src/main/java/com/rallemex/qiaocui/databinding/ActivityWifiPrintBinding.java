/*
 * Turns a LinearLayout-rooted layout into ten typed final fields: two EditTexts, three
 * RelativeLayouts each paired by name with a TextView, and two more TextViews. mapBindings visits
 * the tree once and places every view at the slot sViewsWithIds gives its id; the constructor then
 * casts slots 1 to 10 and finishes by linking to root and requesting a rebind. mDirtyFlags,
 * guarded by the instance lock, is shared by invalidateAll, executeBindings and
 * hasPendingBindings.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallemex.qiaocui.R;

public class ActivityWifiPrintBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final RelativeLayout buyer;
    @NonNull
    public final TextView buyerNum;
    @NonNull
    public final TextView disconnect;
    @NonNull
    public final EditText hint;
    @NonNull
    public final RelativeLayout kitchen;
    @NonNull
    public final TextView kitchenNum;
    @NonNull
    public final RelativeLayout merchant;
    @NonNull
    public final TextView merchantNum;
    @NonNull
    public final EditText name;
    @NonNull
    public final TextView testPrint;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        // The registration order follows the slot numbers, so each RelativeLayout sits directly
        // before the TextView that shares its name, e.g. buyer at 3 and buyerNum at 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.name, 1);
        sViewsWithIds.put(R.id.hint, 2);
        sViewsWithIds.put(R.id.buyer, 3);
        sViewsWithIds.put(R.id.buyerNum, 4);
        sViewsWithIds.put(R.id.merchant, 5);
        sViewsWithIds.put(R.id.merchantNum, 6);
        sViewsWithIds.put(R.id.kitchen, 7);
        sViewsWithIds.put(R.id.kitchenNum, 8);
        sViewsWithIds.put(R.id.testPrint, 9);
        sViewsWithIds.put(R.id.disconnect, 10);
    }

    /**
     * Field assignment must come before invalidateAll, since the rebind it requests may run
     * executeBindings on a later frame.
     */
    public ActivityWifiPrintBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Eleven slots: ten ids plus the root at 0; the highest slot used is 10, disconnect.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.name = (EditText) bindings[1];
        this.hint = (EditText) bindings[2];
        this.buyer = (RelativeLayout) bindings[3];
        this.buyerNum = (TextView) bindings[4];
        this.merchant = (RelativeLayout) bindings[5];
        this.merchantNum = (TextView) bindings[6];
        this.kitchen = (RelativeLayout) bindings[7];
        this.kitchenNum = (TextView) bindings[8];
        this.testPrint = (TextView) bindings[9];
        this.disconnect = (TextView) bindings[10];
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

    /**
     * Reads the flag under the same lock that executeBindings and invalidateAll use, so it sees
     * their latest write.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }
}
