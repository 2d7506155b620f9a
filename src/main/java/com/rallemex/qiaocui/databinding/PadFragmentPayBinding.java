/*
 * Gives typed access to six id'd views of one layout and to its LinearLayout root. The constructor
 * maps ids to slots in a seven-entry array and casts each slot into a field. The other methods
 * only manage a dirty-flag word under this object's lock, which invalidateAll sets and
 * executeBindings clears.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallemex.qiaocui.R;

public class PadFragmentPayBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.money, 1);
        sViewsWithIds.put(R.id.discount, 2);
        sViewsWithIds.put(R.id.fh, 3);
        sViewsWithIds.put(R.id.inputNumber, 4);
        sViewsWithIds.put(R.id.payType, 5);
        sViewsWithIds.put(R.id.pay, 6);
    }
    // views
    @NonNull
    public final TextView discount;
    @NonNull
    public final TextView fh;
    @NonNull
    public final EditText inputNumber;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView money;
    @NonNull
    public final TextView pay;
    @NonNull
    public final RecyclerView payType;
    private long mDirtyFlags = -1L;

    public PadFragmentPayBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.discount = (TextView) bindings[2];
        this.fh = (TextView) bindings[3];
        this.inputNumber = (EditText) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root view's tag once mapBindings has finished with it. setRootTag below then
        // links this binding to the root view.
        this.mboundView0.setTag(null);
        this.money = (TextView) bindings[1];
        this.pay = (TextView) bindings[6];
        this.payType = (RecyclerView) bindings[5];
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
