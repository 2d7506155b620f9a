/*
 * Binds a layout whose root RelativeLayout contains a VideoView. One mapBindings call fills two
 * slots, with the root at 0 and the VideoView at 1. Unlike the other bindings here, the root is
 * exposed publicly as item rather than kept private. The dirty flag only tracks whether a binding
 * pass is pending, because no variables are bound.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.rallemex.qiaocui.R;

public class DialogMp4Binding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // vvMp4 is slot 1; slot 0 is taken by the root.
        sViewsWithIds.put(R.id.vvMp4, 1);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    public final RelativeLayout item;
    @NonNull
    public final VideoView vvMp4;

    public DialogMp4Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots: index 0 is the root and index 1 the VideoView.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        // Slot 0, the root itself, is published as item, so callers reach the container directly.
        // Its layout tag is cleared before setRootTag stores this binding on it.
        this.item = (RelativeLayout) bindings[0];
        this.item.setTag(null);
        this.vvMp4 = (VideoView) bindings[1];
        setRootTag(root);
        // This comes after both fields are assigned, since it requests a binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero, including the initial -1, means a pass has been requested and not yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing under one lock keeps a concurrent invalidateAll from being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
