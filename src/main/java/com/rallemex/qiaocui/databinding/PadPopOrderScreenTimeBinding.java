/*
 * Binds a popup layout with a CardView item and two TextViews, starTime and endTime, under a
 * private LinearLayout root, mapping four slots once at construction. It then stores this binding
 * on the root and calls invalidateAll, so a rebind is requested at once. executeBindings later
 * only resets the flag to zero.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallemex.qiaocui.R;

public class PadPopOrderScreenTimeBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView endTime;
    @NonNull
    public final CardView item;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView starTime;

    private long mDirtyFlags;

    static {
        // starTime comes before endTime in slot order, at 2 and 3, which is why endTime is read
        // from bindings[3] even though it is assigned first below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item, 1);
        sViewsWithIds.put(R.id.starTime, 2);
        sViewsWithIds.put(R.id.endTime, 3);
    }

    public PadPopOrderScreenTimeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.endTime = (TextView) bindings[3];
        this.item = (CardView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.starTime = (TextView) bindings[2];
        this.setRootTag(root);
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
            // Setting the flag to zero under the lock means an invalidateAll during a rebind sets
            // it again and requests another pass, so the change is not lost.
            this.mDirtyFlags = 0L;
        }
    }
}
