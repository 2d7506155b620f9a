/*
 * Binds an item tree to typed fields: a LinearLayout root, an inner LinearLayout, four ImageViews
 * and three TextViews. The constructor maps them into a nine-slot array by the id table, casts
 * each into its field and schedules a first rebind. The dirty flag, guarded by the instance lock,
 * only says whether a rebind is pending, and executeBindings resets it without writing to the
 * views.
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

public class XrvPlugInMallBinding extends ViewDataBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The inner layout takes slot 1, and the root outside it takes slot 0. The seven remaining
        // ids fill slots 2 to 8.
        sViewsWithIds.put(R.id.itemBG, 1);
        sViewsWithIds.put(R.id.iv, 2);
        sViewsWithIds.put(R.id.official, 3);
        sViewsWithIds.put(R.id.tvName, 4);
        sViewsWithIds.put(R.id.computer, 5);
        sViewsWithIds.put(R.id.phone, 6);
        sViewsWithIds.put(R.id.tvInfo, 7);
        sViewsWithIds.put(R.id.tvTime, 8);
    }
    // views
    @NonNull
    public final ImageView computer;
    /**
     * An inner layout at slot 1, distinct from the private root at slot 0.
     */
    @NonNull
    public final LinearLayout itemBG;
    @NonNull
    public final ImageView iv;
    /**
     * Root of the item; private, so callers use the base class to reach it.
     */
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ImageView official;
    @NonNull
    public final ImageView phone;
    @NonNull
    public final TextView tvInfo;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvTime;
    /**
     * -1 means pending from the start; invalidateAll later sets it to 0x1.
     */
    private long mDirtyFlags = -1L;
    public XrvPlugInMallBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 9 = eight id'd views plus the root. A cast throws if a slot holds a view of another
        // type.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.computer = (ImageView) bindings[5];
        this.itemBG = (LinearLayout) bindings[1];
        this.iv = (ImageView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's tag once it is mapped.
        this.rootLayout.setTag(null);
        this.official = (ImageView) bindings[3];
        this.phone = (ImageView) bindings[6];
        this.tvInfo = (TextView) bindings[7];
        this.tvName = (TextView) bindings[4];
        this.tvTime = (TextView) bindings[8];
        setRootTag(root);
        // Comes after every field assignment so the queued rebind runs against a fully built
        // binding.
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
            // Nonzero, as 0x1 is after invalidateAll, means pending; 0 after executeBindings means
            // not.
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
            // Zeroed under the lock so hasPendingBindings reports false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }

}
