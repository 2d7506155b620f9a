/*
 * Binds a list item layout. The root LinearLayout is exposed as item, and an image and three text
 * views are exposed beside it. The constructor fills a five-slot array from the id table and casts
 * each slot into a field. No variables are bound, so rebinding only moves a dirty-flag word from
 * set to clear under this object's lock.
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

public class PadItemFoodCategoryLeftBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 4 hold the image, then typeName, money and inStock. The constructor casts
        // these same numbers, for example bindings[3] to money.
        sViewsWithIds.put(R.id.ivCommodity, 1);
        sViewsWithIds.put(R.id.typeName, 2);
        sViewsWithIds.put(R.id.money, 3);
        sViewsWithIds.put(R.id.inStock, 4);
    }
    // views
    @NonNull
    public final TextView inStock;
    /**
     * Root view from slot 0, kept public unlike the private roots of the fragment bindings, so
     * callers can reach the whole row through this field.
     */
    @NonNull
    public final LinearLayout item;
    @NonNull
    public final ImageView ivCommodity;
    @NonNull
    public final TextView money;
    @NonNull
    public final TextView typeName;
    private long mDirtyFlags = -1L;

    public PadItemFoodCategoryLeftBinding(@NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root plus four ids. A missing id leaves its slot null, which the casts
        // accept but the NonNull fields do not honour.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.inStock = (TextView) bindings[4];
        this.item = (LinearLayout) bindings[0];
        // Clears the root's tag after mapping. setRootTag then links this binding to that same
        // view.
        this.item.setTag(null);
        this.ivCommodity = (ImageView) bindings[1];
        this.money = (TextView) bindings[3];
        this.typeName = (TextView) bindings[2];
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
