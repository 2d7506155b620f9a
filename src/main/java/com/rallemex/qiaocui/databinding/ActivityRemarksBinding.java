/*
 * Exposes the views of a layout rooted at a LinearLayout as typed fields: a LabelLayout, an
 * EditText and a TextView. Construction maps the root once through mapBindings, keyed by
 * sViewsWithIds, and stores each result; after that the fields never change. mDirtyFlags tracks
 * whether a rebind is pending: invalidateAll sets it and executeBindings clears it.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.rallemex.qiaocui.view.LabelLayout;

import com.rallemex.qiaocui.R;

public class ActivityRemarksBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final EditText edContent;
    @NonNull
    public final LabelLayout llremarks;
    @NonNull
    public final TextView tvNext;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llremarks, 1);
        sViewsWithIds.put(R.id.edContent, 2);
        sViewsWithIds.put(R.id.tvNext, 3);
    }

    /**
     * The fields must be assigned before setRootTag and invalidateAll, because once a rebind is
     * requested executeBindings can run, and setRootTag makes the binding reachable from root.
     */
    public ActivityRemarksBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.llremarks = (LabelLayout) bindings[1];
        this.edContent = (EditText) bindings[2];
        this.tvNext = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    /**
     * Sets the flag under the lock but calls requestRebind outside it, so the lock is not held
     * while the rebind is being scheduled.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }
}
