/*
 * Gives code direct handles to a layout's two RecyclerViews, its type and title TextViews, a
 * RelativeLayout bar and a Button, looked up once when the binding is built. The static block maps
 * layout ids to array slots, and the constructor casts each slot to its view type. The dirty flag,
 * set by invalidateAll and cleared by executeBindings, only governs whether a rebind is reported
 * as pending.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallemex.qiaocui.R;

public class ActivityDishesBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * The value -1L marks every bit dirty until the constructor's invalidateAll sets it to 1L.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final RecyclerView cartInfo;
    @NonNull
    public final RecyclerView cartName;
    @NonNull
    public final TextView dishesType;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RelativeLayout suspensionBar;
    @NonNull
    public final Button tvNext;
    @NonNull
    public final TextView tvTitle;

    public ActivityDishesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.cartInfo = (RecyclerView)bindings[3];
        this.cartName = (RecyclerView)bindings[1];
        this.dishesType = (TextView)bindings[2];
        // Slot 0 holds the root LinearLayout, which has no entry in sViewsWithIds.
        this.mboundView0 = (LinearLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.suspensionBar = (RelativeLayout)bindings[4];
        this.tvNext = (Button)bindings[6];
        this.tvTitle = (TextView)bindings[5];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this){
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this){
            if(this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    protected void executeBindings() {
        synchronized(this){
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        ActivityDishesBinding.sViewsWithIds.put(R.id.cartName, 1);
        ActivityDishesBinding.sViewsWithIds.put(R.id.dishesType, 2);
        ActivityDishesBinding.sViewsWithIds.put(R.id.cartInfo, 3);
        // The layout id is suspension_bar while the field is named suspensionBar; slot 4 is what
        // links them in the constructor.
        ActivityDishesBinding.sViewsWithIds.put(R.id.suspension_bar, 4);
        ActivityDishesBinding.sViewsWithIds.put(R.id.tvTitle, 5);
        ActivityDishesBinding.sViewsWithIds.put(R.id.tvNext, 6);
    }
}
