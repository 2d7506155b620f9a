/*
 * Binds one layout to typed view fields. The constructor walks the inflated tree once, fills an
 * eight-slot array using the id table, and casts each slot into a final field. No variables are
 * bound, so the remaining methods only track a dirty-flag word under this object's lock.
 * invalidateAll sets the word and asks for a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether any bit is still set.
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

public class PadFragmentOrdreBinding extends ViewDataBinding {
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
    /**
     * Starts with every bit set, so hasPendingBindings is true from construction until the first
     * executeBindings, even before invalidateAll narrows the word to bit 0.
     */
    private long mDirtyFlags = -1L;

    public PadFragmentOrdreBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 8 is the highest slot in the table (7) plus one. If an id is added at slot 8
        // without raising this count, mapBindings has no room for it.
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
