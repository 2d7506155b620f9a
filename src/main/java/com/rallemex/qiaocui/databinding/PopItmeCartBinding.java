/*
 * Binds a tree with a LinearLayout root to typed fields: three TextViews and two ImageButtons,
 * with the root kept private. The constructor maps the views through the id table into a six-slot
 * array and casts each slot into its field. mDirtyFlags, guarded by the instance lock, records
 * only whether a rebind is pending, and executeBindings clears it without writing to any view.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallemex.qiaocui.R;

public class PopItmeCartBinding extends ViewDataBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Ids take slots 1 to 5, and the root fills slot 0, which gives the array length 6 used in
        // the constructor.
        sViewsWithIds.put(R.id.typeName, 1);
        sViewsWithIds.put(R.id.money, 2);
        sViewsWithIds.put(R.id.cardDelete, 3);
        sViewsWithIds.put(R.id.number, 4);
        sViewsWithIds.put(R.id.cartAdd, 5);
    }
    // views
    @NonNull
    public final ImageButton cardDelete;
    @NonNull
    public final ImageButton cartAdd;
    /**
     * Root of the row, read from slot 0. It is private, so callers reach it only through the base
     * class.
     */
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView money;
    @NonNull
    public final TextView number;
    @NonNull
    public final TextView typeName;
    /**
     * -1 marks a rebind as pending from the start, until invalidateAll replaces it with 0x1.
     */
    private long mDirtyFlags = -1L;
    public PopItmeCartBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 6 is five id'd views plus the root; each cast below fails if the view found at its slot
        // has another type.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.cardDelete = (ImageButton) bindings[3];
        this.cartAdd = (ImageButton) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's tag now that it sits in slot 0.
        this.rootLayout.setTag(null);
        this.money = (TextView) bindings[2];
        this.number = (TextView) bindings[4];
        this.typeName = (TextView) bindings[1];
        setRootTag(root);
        // Called after all five view fields and the root are assigned, so the scheduled rebind
        // finds them set.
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
            dirtyFlags = mDirtyFlags;
            // Once cleared under the lock, hasPendingBindings returns false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }

}
