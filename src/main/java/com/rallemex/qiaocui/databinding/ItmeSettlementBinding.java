/*
 * Binding for a settlement line: name, number and money TextViews and a plain View in a
 * LinearLayout root. The constructor has mapBindings find the views in one pass, keeps them in
 * public final fields, tags the root with this binding and requests the first rebind. No variables
 * are bound, so executeBindings does no view work and only resets the pending flag.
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

public class ItmeSettlementBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final View line;
    @NonNull
    public final TextView money;
    @NonNull
    public final TextView number;
    @NonNull
    public final TextView typeName;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        sViewsWithIds = new SparseIntArray();
        // The root has no id entry; it always lands at index 0 of the mapped array.
        sViewsWithIds.put(R.id.typeName, 1);
        sViewsWithIds.put(R.id.number, 2);
        sViewsWithIds.put(R.id.money, 3);
        sViewsWithIds.put(R.id.line, 4);
    }

    public ItmeSettlementBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Length 5: the root plus four ids.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // The layout's own tag is removed once mapping is done; setRootTag below replaces it with
        // this binding.
        this.rootLayout.setTag(null);
        this.typeName = (TextView) bindings[1];
        this.number = (TextView) bindings[2];
        this.money = (TextView) bindings[3];
        this.line = (View) bindings[4];
        setRootTag(root);
        // Leaves one flag set, so the binding reports a pending rebind until executeBindings runs.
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
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Any nonzero value counts, including the -1 set at the start of the constructor.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }
}
