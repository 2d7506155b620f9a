/*
 * Binds a list item layout whose root LinearLayout is exposed as item. A second LinearLayout, an
 * image and a text view are mapped from a four-slot array. The constructor casts each slot, then
 * links the binding to the root and requests a first rebind. That rebind only clears the
 * dirty-flag word, because no variables are bound.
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

public class PadItemPayTypeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // llItem at slot 1 is a separate view from the root, which is item at slot 0. Cast both as
        // LinearLayout.
        sViewsWithIds.put(R.id.llItem, 1);
        sViewsWithIds.put(R.id.ivItem, 2);
        sViewsWithIds.put(R.id.tvItem, 3);
    }
    // views
    @NonNull
    public final LinearLayout item;
    @NonNull
    public final ImageView ivItem;
    @NonNull
    public final LinearLayout llItem;
    @NonNull
    public final TextView tvItem;
    private long mDirtyFlags = -1L;

    public PadItemPayTypeBinding(@NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: root 0 and ids 1 to 3. Raising an id's slot past 3 needs this count raised
        // too.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.item = (LinearLayout) bindings[0];
        // Clears the root's tag now that mapBindings has read the tree. setRootTag below ties this
        // binding to the same view.
        this.item.setTag(null);
        this.ivItem = (ImageView) bindings[2];
        this.llItem = (LinearLayout) bindings[1];
        this.tvItem = (TextView) bindings[3];
        setRootTag(root);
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are reset under the lock, so hasPendingBindings turns false. No view is changed
        // here.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
