/*
 * Exposes the three views of an employee-permission row: a root LinearLayout named item, a name
 * TextView and a CheckBox. mapBindings places the two id-mapped children in slots 1 and 2 and the
 * root in slot 0, and the constructor casts them into fields. No data is bound, so invalidateAll,
 * hasPendingBindings and executeBindings only set, test and clear a dirty flag.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallemex.qiaocui.R;

public class ItemSelectEmployeePermissionsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // tvName goes to slot 1 and cbPermissions to slot 2; the constructor must read those same
        // indexes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvName, 1);
        sViewsWithIds.put(R.id.cbPermissions, 2);
    }
    // views
    @NonNull
    public final CheckBox cbPermissions;
    @NonNull
    public final LinearLayout item;
    @NonNull
    public final TextView tvName;

    public ItemSelectEmployeePermissionsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // This cast fails unless the view with id cbPermissions is a CheckBox.
        this.cbPermissions = (CheckBox) bindings[2];
        this.item = (LinearLayout) bindings[0];
        // Clears the root's layout tag after it is captured as item.
        this.item.setTag(null);
        this.tvName = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flag to 1 under the lock, then asks for a rebind. It runs last in the constructor,
     * after every field is set.
     */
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

    /**
     * Zeroes the flags under the lock, which turns hasPendingBindings false.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
