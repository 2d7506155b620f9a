/*
 * Gives typed access to a popup layout made of a CardView item, two LinearLayouts msm and online,
 * and the outLogin TextView, all inside a private LinearLayout root. The constructor resolves them
 * in one mapBindings pass, attaches this binding to the root and queues a rebind. Nothing is bound
 * from data. The only state is a dirty flag, which is read and written under the instance lock.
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

public class PadPopMyBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CardView item;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final LinearLayout msm;
    @NonNull
    public final LinearLayout online;
    @NonNull
    public final TextView outLogin;

    private long mDirtyFlags;

    static {
        // Slot numbers 1 to 4 follow the order of the put calls and are the indices cast below.
        // Adding a view needs a new slot and a count larger than 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item, 1);
        sViewsWithIds.put(R.id.msm, 2);
        sViewsWithIds.put(R.id.online, 3);
        sViewsWithIds.put(R.id.outLogin, 4);
    }

    public PadPopMyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.item = (CardView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.msm = (LinearLayout) bindings[2];
        this.online = (LinearLayout) bindings[3];
        this.outLogin = (TextView) bindings[4];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is a long, so writing it inside the lock keeps hasPendingBindings and
        // executeBindings from reading a partly written value across threads. The rebind request
        // is made after the lock is released.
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
