/*
 * Holds typed references to a FrameLayout root with one ImageView and four TextViews, looked up by
 * id when the binding is created. The constructor maps the tree into slots, casts each slot into
 * its field, attaches the binding to the root and sets the dirty flag. executeBindings later
 * clears the flag without assigning any view value. hasPendingBindings reads it under the same
 * lock.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallemex.qiaocui.R;

public class ItemDiningTableManagementBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final ImageView close;
    @NonNull
    public final TextView ibtAdd;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvViceName;
    @NonNull
    public final TextView update;
    private long mDirtyFlags;
    @NonNull
    private final FrameLayout rootLayout;

    static {
        // Five ids take slots 1 to 5; close is bindings[1] and ibtAdd is bindings[5].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.close, 1);
        sViewsWithIds.put(R.id.tvName, 2);
        sViewsWithIds.put(R.id.tvViceName, 3);
        sViewsWithIds.put(R.id.update, 4);
        sViewsWithIds.put(R.id.ibtAdd, 5);
    }

    public ItemDiningTableManagementBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Six slots: five mapped views plus the root at index 0.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // The root must be a FrameLayout or a subclass of it for this cast to succeed.
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.close = (ImageView) bindings[1];
        this.tvName = (TextView) bindings[2];
        this.tvViceName = (TextView) bindings[3];
        this.update = (TextView) bindings[4];
        // ibtAdd is typed as TextView, so the view under that id must be a TextView or a subclass
        // of one.
        this.ibtAdd = (TextView) bindings[5];
        setRootTag(root);
        // Sets the flags to 1, still nonzero, and schedules executeBindings.
        invalidateAll();
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // The lock pairs this write with the read-and-reset in executeBindings, so neither
            // thread sees a half-written long.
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
