/*
 * Holds typed references to the views of a layout whose root is a ScrollView holding a Switch, a
 * RecyclerView, a LinearLayout and three TextViews, and tracks whether a rebind is pending. The
 * constructor resolves every view once through mapBindings using the static id-to-slot table,
 * attaches the binding to the root and marks it dirty. Because the layout binds no variables,
 * executeBindings only clears that dirty state, and hasPendingBindings reports it.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import com.rallemex.qiaocui.R;

public class ActivityCollectingSilverBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set; any nonzero value makes hasPendingBindings return true until
     * executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final Switch WaiterReceivables;
    @NonNull
    public final RecyclerView content;
    @NonNull
    public final LinearLayout item;
    @NonNull
    public final TextView line;
    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    public final TextView status;
    @NonNull
    public final TextView tvItem;

    public ActivityCollectingSilverBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots: slot 0 is the root and slots 1 to 6 come from sViewsWithIds, so
        // R.id.WaiterReceivables, registered as 5, lands in bindings[5] and is cast to Switch
        // below.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.WaiterReceivables = (Switch)bindings[5];
        this.content = (RecyclerView)bindings[6];
        this.item = (LinearLayout)bindings[2];
        this.line = (TextView)bindings[1];
        this.mboundView0 = (ScrollView)bindings[0];
        this.mboundView0.setTag(null);
        this.status = (TextView)bindings[4];
        this.tvItem = (TextView)bindings[3];
        this.setRootTag(root);
        // Sets the flag to 1 and requests a rebind, so the first executeBindings pass runs even
        // though there is nothing to push into the views.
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
        ActivityCollectingSilverBinding.sViewsWithIds.put(R.id.line, 1);
        ActivityCollectingSilverBinding.sViewsWithIds.put(R.id.item, 2);
        ActivityCollectingSilverBinding.sViewsWithIds.put(R.id.tvItem, 3);
        ActivityCollectingSilverBinding.sViewsWithIds.put(R.id.status, 4);
        ActivityCollectingSilverBinding.sViewsWithIds.put(R.id.WaiterReceivables, 5);
        ActivityCollectingSilverBinding.sViewsWithIds.put(R.id.content, 6);
    }
}
