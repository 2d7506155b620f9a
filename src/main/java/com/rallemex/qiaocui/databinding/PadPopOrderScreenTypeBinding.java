/*
 * Exposes a CardView item and five TextViews (all, openTable, openOrder, make and tableCard) from
 * a popup layout with a private LinearLayout root. One mapBindings pass over seven slots fills
 * every field, the root is tagged with this binding, and invalidateAll marks it pending. The only
 * state is the dirty flag, which executeBindings clears without changing any view because no data
 * is bound.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallemex.qiaocui.R;

public class PadPopOrderScreenTypeBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView all;
    @NonNull
    public final CardView item;
    @NonNull
    public final TextView make;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView openOrder;
    @NonNull
    public final TextView openTable;
    @NonNull
    public final TextView tableCard;

    private long mDirtyFlags;

    static {
        // The root at slot 0 plus six ids gives 7 slots. The field assignments below are not in
        // slot order, so check each cast index against this table, for example make at 5 and
        // openOrder at 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item, 1);
        sViewsWithIds.put(R.id.all, 2);
        sViewsWithIds.put(R.id.openTable, 3);
        sViewsWithIds.put(R.id.openOrder, 4);
        sViewsWithIds.put(R.id.make, 5);
        sViewsWithIds.put(R.id.tableCard, 6);
    }

    public PadPopOrderScreenTypeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.all = (TextView) bindings[2];
        this.item = (CardView) bindings[1];
        this.make = (TextView) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.openOrder = (TextView) bindings[4];
        this.openTable = (TextView) bindings[3];
        this.tableCard = (TextView) bindings[6];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
}
