/*
 * Holds typed references to a LinearLayout root with five TextViews and a LabelLayout, looked up
 * once when the binding is created. The constructor maps the tree into a slot array, casts each
 * slot to its field's type, ties the binding to the root view and sets the dirty flag.
 * executeBindings later only resets that flag, since no expression values are applied to these
 * views. hasPendingBindings reads the same synchronized flag to report whether a rebind is still
 * due.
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
import com.rallemex.qiaocui.view.LabelLayout;

import com.rallemex.qiaocui.R;

public class HeadPlugInInfoBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final TextView byuNumber;
    @NonNull
    public final TextView number;
    @NonNull
    public final TextView price;
    @NonNull
    public final LabelLayout spec;
    @NonNull
    public final TextView tvInfo;
    @NonNull
    public final TextView tvName;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        // Six ids fill slots 1 to 6 in this order; tvName lands in bindings[1] and price in
        // bindings[6].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvName, 1);
        sViewsWithIds.put(R.id.tvInfo, 2);
        sViewsWithIds.put(R.id.byuNumber, 3);
        sViewsWithIds.put(R.id.number, 4);
        sViewsWithIds.put(R.id.spec, 5);
        sViewsWithIds.put(R.id.price, 6);
    }

    public HeadPlugInInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Size 7 is the six mapped ids plus the root at slot 0.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvName = (TextView) bindings[1];
        this.tvInfo = (TextView) bindings[2];
        this.byuNumber = (TextView) bindings[3];
        this.number = (TextView) bindings[4];
        // The view under id spec must be a LabelLayout or a subclass of it, or this cast throws
        // ClassCastException during construction.
        this.spec = (LabelLayout) bindings[5];
        this.price = (TextView) bindings[6];
        // Lets the binding be found again from the root view once it has been stored there.
        setRootTag(root);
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
            // Returns true for any nonzero flags, including the -1 set before the constructor
            // finished.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }
}
