/*
 * Holds typed references to a divider View, an inner LinearLayout, an ImageView and a TextView
 * under a LinearLayout root, found once by id. The constructor maps the tree, casts each slot into
 * its field, attaches the binding to the root and marks it dirty. executeBindings only clears that
 * mark. hasPendingBindings reads it under the instance lock that every access to the flag uses.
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

public class ItemMyBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final LinearLayout item;
    @NonNull
    public final ImageView ivItem;
    @NonNull
    public final View line;
    @NonNull
    public final TextView tvItem;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        // line takes slot 1, item 2, ivItem 3 and tvItem 4; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.line, 1);
        sViewsWithIds.put(R.id.item, 2);
        sViewsWithIds.put(R.id.ivItem, 3);
        sViewsWithIds.put(R.id.tvItem, 4);
    }

    public ItemMyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Five slots: the root plus four id-mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The field is a plain View, so any view type under id line passes this cast.
        this.line = (View) bindings[1];
        this.item = (LinearLayout) bindings[2];
        this.ivItem = (ImageView) bindings[3];
        this.tvItem = (TextView) bindings[4];
        setRootTag(root);
        // The flags go from -1 to 1, and executeBindings is scheduled to clear them.
        invalidateAll();
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // After this reset hasPendingBindings returns false until the next invalidateAll.
            this.mDirtyFlags = 0L;
        }
    }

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
