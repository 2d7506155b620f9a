/*
 * Binds a list-item layout whose root is a LinearLayout holding three TextViews. The constructor
 * finds the views once through mapBindings and exposes them as final fields. The layout declares
 * no variables, so executeBindings only clears the dirty flags and sets nothing on the views.
 * invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags and read or write it
 * only under the object's lock.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.rallemex.qiaocui.R;

public class XrvTakeOutOrderItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.name, 1);
        sViewsWithIds.put(R.id.number, 2);
        sViewsWithIds.put(R.id.pick, 3);
    }
    @NonNull
    private final android.widget.LinearLayout boundView0;
    @NonNull
    public final android.widget.TextView name;
    @NonNull
    public final android.widget.TextView number;
    @NonNull
    public final android.widget.TextView pick;

    public XrvTakeOutOrderItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The 4 is the array size: the root in slot 0 plus the three ids mapped to slots 1 to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.boundView0 = (android.widget.LinearLayout) bindings[0];
        this.boundView0.setTag(null);
        this.name = (android.widget.TextView) bindings[1];
        this.number = (android.widget.TextView) bindings[2];
        this.pick = (android.widget.TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // A single bit is enough because there are no variables to track separately; any
                // non-zero value makes hasPendingBindings return true.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }



    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a later invalidateAll schedules a
        // new pass; the copy is not used further.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, so a pass counts as pending even before the constructor's
     * invalidateAll narrows it to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
