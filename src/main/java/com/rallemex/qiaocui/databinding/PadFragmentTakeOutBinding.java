/*
 * Binds a layout that has the same seven ids, in the same slots, as PadFragmentOrdreBinding, and
 * exposes them as typed final fields. The constructor fills an eight-entry array from the id table
 * and casts each slot; slot 0 is the private LinearLayout root. No variables or observable fields
 * are bound. Rebinding only moves a dirty-flag word between set and clear under this object's
 * lock.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallemex.bottlelib.xrecyclerview.XRecyclerView;
import com.rallemex.qiaocui.R;

public class PadFragmentTakeOutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.etSearch, 1);
        sViewsWithIds.put(R.id.clearSearchText, 2);
        sViewsWithIds.put(R.id.starTime, 3);
        sViewsWithIds.put(R.id.endTime, 4);
        sViewsWithIds.put(R.id.formType, 5);
        sViewsWithIds.put(R.id.filter, 6);
        sViewsWithIds.put(R.id.content, 7);
    }
    // views
    @NonNull
    public final ImageView clearSearchText;
    @NonNull
    public final XRecyclerView content;
    @NonNull
    public final TextView endTime;
    @NonNull
    public final EditText etSearch;
    @NonNull
    public final TextView filter;
    @NonNull
    public final TextView formType;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView starTime;
    private long mDirtyFlags = -1L;

    public PadFragmentTakeOutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eight slots: the root at 0 plus ids 1 to 7. An EditText at slot 1, for example, must be
        // an EditText in the layout, or the cast below throws.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.clearSearchText = (ImageView) bindings[2];
        this.content = (XRecyclerView) bindings[7];
        this.endTime = (TextView) bindings[4];
        this.etSearch = (EditText) bindings[1];
        this.filter = (TextView) bindings[6];
        this.formType = (TextView) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.starTime = (TextView) bindings[3];
        setRootTag(root);
        // Runs last so every field is assigned before a rebind is requested. It also narrows the
        // flags from all bits to bit 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock lets invalidateAll run on any thread while executeBindings reads and clears the
        // same word.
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
        // The super constructor was given 0 observed fields, so no localFieldId has a case. Every
        // change returns false, and false requests no rebind.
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
