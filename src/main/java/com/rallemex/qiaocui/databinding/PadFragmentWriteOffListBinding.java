/*
 * Binds a layout that holds a list, an empty-state panel, a bottom action row and a member label,
 * and exposes each as a typed public field. The constructor fills a ten-slot array from the id
 * table and casts each slot. Slot 0 is the private LinearLayout root. No variables are bound, so
 * the other methods only manage a dirty-flag word under this object's lock: invalidateAll sets it
 * and schedules a rebind, executeBindings clears it, and hasPendingBindings tests it.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallemex.bottlelib.xrecyclerview.XRecyclerView;
import com.rallemex.qiaocui.R;

public class PadFragmentWriteOffListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Nine ids take slots 1 to 9, and the root takes 0. The empty-state views llNoData,
        // ivNoData and tvNoData sit at 2, 3 and 4, and the constructor must cast those same
        // numbers.
        sViewsWithIds.put(R.id.content, 1);
        sViewsWithIds.put(R.id.llNoData, 2);
        sViewsWithIds.put(R.id.ivNoData, 3);
        sViewsWithIds.put(R.id.tvNoData, 4);
        sViewsWithIds.put(R.id.llNext, 5);
        sViewsWithIds.put(R.id.tvNext, 6);
        sViewsWithIds.put(R.id.line, 7);
        sViewsWithIds.put(R.id.tvNextRight, 8);
        sViewsWithIds.put(R.id.tvMember, 9);
    }
    // views
    @NonNull
    public final XRecyclerView content;
    @NonNull
    public final ImageView ivNoData;
    @NonNull
    public final TextView line;
    @NonNull
    public final LinearLayout llNext;
    @NonNull
    public final LinearLayout llNoData;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvMember;
    @NonNull
    public final Button tvNext;
    @NonNull
    public final Button tvNextRight;
    @NonNull
    public final TextView tvNoData;
    /**
     * All bits are set at first, so a binding is pending from construction until executeBindings
     * runs once.
     */
    private long mDirtyFlags = -1L;

    public PadFragmentWriteOffListBinding(@NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        super(bindingComponent, root, 0);
        // Ten slots, one above the highest id slot 9. A layout view whose class differs from a
        // cast below makes the constructor throw ClassCastException.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.content = (XRecyclerView) bindings[1];
        this.ivNoData = (ImageView) bindings[3];
        this.line = (TextView) bindings[7];
        this.llNext = (LinearLayout) bindings[5];
        this.llNoData = (LinearLayout) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvMember = (TextView) bindings[9];
        this.tvNext = (Button) bindings[6];
        // Both tvNext and tvNextRight are cast to Button, so these ids must name Button views in
        // the layout.
        this.tvNextRight = (Button) bindings[8];
        this.tvNoData = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
