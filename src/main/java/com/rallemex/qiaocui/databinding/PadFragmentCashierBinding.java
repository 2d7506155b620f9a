/*
 * Gives typed access to the views of a layout rooted in a CoordinatorLayout. It contains a top
 * bar, a RecyclerView, several rows of text views and a FrameLayout. Unlike the other bindings
 * here, the root is exposed as the public field root. The constructor resolves all 22 views in one
 * mapBindings pass, stores them, marks this binding on the root view, and calls invalidateAll. The
 * dirty flag, guarded by the instance lock, is set by invalidateAll, read by hasPendingBindings
 * and cleared by executeBindings.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallemex.qiaocui.R;

public class PadFragmentCashierBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The underscored id design_bottom_sheet becomes the camel-case field designBottomSheet in
        // slot 1.
        sViewsWithIds.put(R.id.design_bottom_sheet, 1);
        sViewsWithIds.put(R.id.llTopBar, 2);
        sViewsWithIds.put(R.id.topBarBack, 3);
        sViewsWithIds.put(R.id.topBarTitle, 4);
        sViewsWithIds.put(R.id.carContent, 5);
        sViewsWithIds.put(R.id.cartNum, 6);
        sViewsWithIds.put(R.id.money, 7);
        sViewsWithIds.put(R.id.commit, 8);
        sViewsWithIds.put(R.id.butLine, 9);
        sViewsWithIds.put(R.id.commitAddPay, 10);
        sViewsWithIds.put(R.id.llAddOrReduce, 11);
        sViewsWithIds.put(R.id.reduceNum, 12);
        sViewsWithIds.put(R.id.addNum, 13);
        sViewsWithIds.put(R.id.delete, 14);
        sViewsWithIds.put(R.id.clear, 15);
        sViewsWithIds.put(R.id.remarks, 16);
        sViewsWithIds.put(R.id.llPayOrRetreat, 17);
        sViewsWithIds.put(R.id.retreat, 18);
        sViewsWithIds.put(R.id.cancel, 19);
        sViewsWithIds.put(R.id.remark, 20);
        sViewsWithIds.put(R.id.flRight, 21);
    }

    @NonNull
    public final TextView addNum;
    @NonNull
    public final TextView butLine;
    @NonNull
    public final TextView cancel;
    @NonNull
    public final RecyclerView carContent;
    @NonNull
    public final TextView cartNum;
    @NonNull
    public final TextView clear;
    @NonNull
    public final TextView commit;
    @NonNull
    public final TextView commitAddPay;
    @NonNull
    public final TextView delete;
    @NonNull
    public final LinearLayout designBottomSheet;
    @NonNull
    public final FrameLayout flRight;
    @NonNull
    public final LinearLayout llAddOrReduce;
    @NonNull
    public final LinearLayout llPayOrRetreat;
    @NonNull
    public final LinearLayout llTopBar;
    @NonNull
    public final TextView money;
    @NonNull
    public final TextView reduceNum;
    @NonNull
    public final TextView remark;
    @NonNull
    public final TextView remarks;
    @NonNull
    public final TextView retreat;
    /**
     * This public field shares its name with the constructor parameter root, but it holds the cast
     * CoordinatorLayout from slot 0.
     */
    @NonNull
    public final CoordinatorLayout root;
    @NonNull
    public final TextView topBarBack;
    @NonNull
    public final TextView topBarTitle;
    private long mDirtyFlags = -1L;

    public PadFragmentCashierBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 22 covers the root in slot 0 plus ids in slots 1 to 21, so the highest slot
        // plus one gives the size.
        final Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
        this.addNum = (TextView)bindings[13];
        this.butLine = (TextView)bindings[9];
        this.cancel = (TextView)bindings[19];
        this.carContent = (RecyclerView)bindings[5];
        this.cartNum = (TextView)bindings[6];
        this.clear = (TextView)bindings[15];
        this.commit = (TextView)bindings[8];
        this.commitAddPay = (TextView)bindings[10];
        this.delete = (TextView)bindings[14];
        this.designBottomSheet = (LinearLayout)bindings[1];
        this.flRight = (FrameLayout)bindings[21];
        this.llAddOrReduce = (LinearLayout)bindings[11];
        this.llPayOrRetreat = (LinearLayout)bindings[17];
        this.llTopBar = (LinearLayout)bindings[2];
        this.money = (TextView)bindings[7];
        this.reduceNum = (TextView)bindings[12];
        this.remark = (TextView)bindings[20];
        this.remarks = (TextView)bindings[16];
        this.retreat = (TextView)bindings[18];
        // Slot 0 is the layout root, so both this field and the parameter refer to the same view
        // object here.
        this.root = (CoordinatorLayout)bindings[0];
        this.root.setTag(null);
        this.topBarBack = (TextView)bindings[3];
        this.topBarTitle = (TextView)bindings[4];
        // Inside the constructor the bare name root means the View parameter, because the
        // parameter hides the field. Writing this.root would select the field.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // The flag is set first so that any rebind that runs sees it as nonzero.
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
            // The read and the clear share one lock with invalidateAll, so a flag set afterwards
            // stays set.
            mDirtyFlags = 0;
        }
    }
}
