/*
 * Gives typed access to a ScrollView-rooted form layout with two EditText fields and two text
 * views. The constructor fills a five-slot array through mapBindings, assigns the fields, then
 * calls invalidateAll to set the dirty flag and request a rebind. executeBindings clears that flag
 * under the instance lock, which turns hasPendingBindings false.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rallemex.qiaocui.R;

public class PadActivityNewStoreBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 4 receive the mapped views, and slot 0 is the root. For example,
        // R.id.tvAddress maps to 2 and is read as bindings[2].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvName, 1);
        sViewsWithIds.put(R.id.tvAddress, 2);
        sViewsWithIds.put(R.id.tvCancel, 3);
        sViewsWithIds.put(R.id.tvNext, 4);
    }

    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    public final EditText tvAddress;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final EditText tvName;
    @NonNull
    public final TextView tvNext;
    private long mDirtyFlags = -1L;

    public PadActivityNewStoreBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 5 is one more than the highest slot number, 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (ScrollView)bindings[0];
        this.mboundView0.setTag(null);
        // This field is an EditText, so the view with this id in the layout must be one, or the
        // cast throws ClassCastException.
        this.tvAddress = (EditText)bindings[2];
        this.tvCancel = (TextView)bindings[3];
        this.tvName = (EditText)bindings[1];
        this.tvNext = (TextView)bindings[4];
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clears the flag set by invalidateAll.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
