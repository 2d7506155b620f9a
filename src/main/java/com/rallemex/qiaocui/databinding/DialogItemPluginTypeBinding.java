/*
 * Binds a layout whose root is a LinearLayout holding one identified TextView, tvPrice. The
 * constructor maps the tree into two slots, root at 0 and tvPrice at 1. It casts both into fields,
 * records the binding on the root and schedules a first pass. No variables are bound, so the dirty
 * flag only signals that a rebind is pending.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallemex.qiaocui.R;

public class DialogItemPluginTypeBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // tvPrice takes slot 1; slot 0 is the root, which is why mapBindings is asked for 2 slots.
        sViewsWithIds.put(R.id.tvPrice, 1);
    }

    /**
     * -1 keeps a pass pending until executeBindings first resets it to 0.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvPrice;

    public DialogItemPluginTypeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The fields are declared in this class, so super runs first and the array is built
        // afterwards in the constructor body.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootView = (LinearLayout) bindings[0];
        // The root's layout tag is cleared before setRootTag stores this binding on it.
        this.rootView.setTag(null);
        this.tvPrice = (TextView) bindings[1];
        setRootTag(root);
        // This runs after both fields are set, because it schedules a binding pass.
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
            // Copying and clearing under one lock means an invalidateAll during a pass leaves 0x1
            // set for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
