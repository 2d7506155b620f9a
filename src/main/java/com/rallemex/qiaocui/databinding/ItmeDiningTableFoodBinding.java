/*
 * Binding for a dish on a dining table: an image, name, status, number and money TextViews, a
 * retreatFood TextView and a plain View. All of these sit inside a container under a LinearLayout
 * root. One mapBindings pass over the inflated views fills nine slots, and the constructor casts
 * them into public final fields by the indexes set up in the static block. With no bound
 * variables, the dirty-flag methods only record whether executeBindings still has to run.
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

public class ItmeDiningTableFoodBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final LinearLayout item;
    @NonNull
    public final ImageView ivCommodity;
    /**
     * Typed as View, so whatever view the layout puts at R.id.line casts here.
     */
    @NonNull
    public final View line;
    @NonNull
    public final TextView money;
    @NonNull
    public final TextView number;
    @NonNull
    public final TextView retreatFood;
    @NonNull
    public final TextView status;
    @NonNull
    public final TextView typeName;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        // Id-to-index table. Index 0 is left for the root, which has no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item, 1);
        sViewsWithIds.put(R.id.ivCommodity, 2);
        sViewsWithIds.put(R.id.typeName, 3);
        sViewsWithIds.put(R.id.status, 4);
        sViewsWithIds.put(R.id.number, 5);
        sViewsWithIds.put(R.id.money, 6);
        sViewsWithIds.put(R.id.retreatFood, 7);
        sViewsWithIds.put(R.id.line, 8);
    }

    public ItmeDiningTableFoodBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Nine covers the root and indexes 1 to 8.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.item = (LinearLayout) bindings[1];
        this.ivCommodity = (ImageView) bindings[2];
        this.typeName = (TextView) bindings[3];
        this.status = (TextView) bindings[4];
        this.number = (TextView) bindings[5];
        this.money = (TextView) bindings[6];
        this.retreatFood = (TextView) bindings[7];
        this.line = (View) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Clears the flags under the lock; this binding has no expressions to evaluate.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    /**
     * The flag is set before requestRebind, so hasPendingBindings already reports true once the
     * rebind is requested.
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
