/*
 * Maps a six-view item layout onto typed fields for a list row: a root LinearLayout, a background
 * layout, an image and three text views. The static id table and a single mapBindings call decide
 * which array slot each view lands in. The constructor casts those slots into fields and then
 * requests an initial rebind. No data is bound, so the dirty flag only tracks whether that rebind
 * has run.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallemex.qiaocui.R;

public class ItemPlugInClassRightBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The table runs tvName 3, price 4, byuNumber 5. The constructor reads bindings[4] for
        // price and bindings[5] for byuNumber, so both must move together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.itemBG, 1);
        sViewsWithIds.put(R.id.iv, 2);
        sViewsWithIds.put(R.id.tvName, 3);
        sViewsWithIds.put(R.id.price, 4);
        sViewsWithIds.put(R.id.byuNumber, 5);
    }
    // views
    @NonNull
    public final TextView byuNumber;
    /**
     * Root of the row, taken from slot 0 and left public.
     */
    @NonNull
    public final LinearLayout item;
    @NonNull
    public final LinearLayout itemBG;
    @NonNull
    public final ImageView iv;
    @NonNull
    public final TextView price;
    @NonNull
    public final TextView tvName;

    public ItemPlugInClassRightBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root plus the five listed ids.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.byuNumber = (TextView) bindings[5];
        // Slot 0 is always the root view, which mapBindings finds by its layout tag rather than by
        // id.
        this.item = (LinearLayout) bindings[0];
        this.item.setTag(null);
        this.itemBG = (LinearLayout) bindings[1];
        this.iv = (ImageView) bindings[2];
        this.price = (TextView) bindings[4];
        this.tvName = (TextView) bindings[3];
        // Attaches this binding to the root so it can be looked up from the view later.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the dirty bit under the lock and schedules a rebind. It is also called from the
     * constructor, so the first pass is always queued.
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
     * Snapshots and zeroes the flags under the lock, after which hasPendingBindings returns false.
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
