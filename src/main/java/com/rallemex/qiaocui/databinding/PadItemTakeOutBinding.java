/*
 * Binds the views of one take-out order row layout to typed fields, so callers can set text and
 * images directly instead of looking views up. The constructor maps the inflated tree once into a
 * nine-slot array, casts each slot to its field, tags the root with this binding and marks it
 * dirty. The dirty flag is guarded by the instance lock. invalidateAll sets it, and
 * executeBindings clears it because there are no expressions to apply.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallemex.qiaocui.R;

public class PadItemTakeOutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView adds;
    @NonNull
    public final TextView commit;
    @NonNull
    public final ImageView ivOrderType;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView nameAndTel;
    @NonNull
    public final TextView orderNumber;
    @NonNull
    public final TextView status;
    @NonNull
    public final TextView time;
    @NonNull
    public final TextView tvOrderType;

    private long mDirtyFlags;

    static {
        // Each entry maps a view id to its slot in the array that mapBindings builds. Slot 0 is
        // reserved for the root, so the eight ids take slots 1 to 8 and the array needs 9 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivOrderType, 1);
        sViewsWithIds.put(R.id.tvOrderType, 2);
        sViewsWithIds.put(R.id.orderNumber, 3);
        sViewsWithIds.put(R.id.nameAndTel, 4);
        sViewsWithIds.put(R.id.adds, 5);
        sViewsWithIds.put(R.id.status, 6);
        sViewsWithIds.put(R.id.time, 7);
        sViewsWithIds.put(R.id.commit, 8);
    }

    public PadItemTakeOutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.adds = (TextView) bindings[5];
        this.commit = (TextView) bindings[8];
        this.ivOrderType = (ImageView) bindings[1];
        // Slot 0 is the root view itself, held only privately, and its tag is reset to null once
        // mapping is done.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameAndTel = (TextView) bindings[4];
        this.orderNumber = (TextView) bindings[3];
        this.status = (TextView) bindings[6];
        this.time = (TextView) bindings[7];
        this.tvOrderType = (TextView) bindings[2];
        this.setRootTag(root);
        // Leaves one dirty bit set, so hasPendingBindings stays true until the first rebind runs.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
}
