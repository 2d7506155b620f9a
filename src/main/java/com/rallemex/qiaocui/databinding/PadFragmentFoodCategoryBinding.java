/*
 * Gives typed access to a LinearLayout-rooted layout with two RecyclerViews, an EditText, an
 * ImageView and a TextView. The constructor fills six slots with mapBindings, assigns the fields,
 * clears the root's layout tag, and calls invalidateAll. A single dirty flag under the instance
 * lock is set by invalidateAll, reported by hasPendingBindings and cleared by executeBindings.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallemex.qiaocui.R;

public class PadFragmentFoodCategoryBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each id is paired with the slot the constructor casts. For example, R.id.rvRight maps to
        // 5, so rvRight reads bindings[5].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rvLeft, 1);
        sViewsWithIds.put(R.id.etSearch, 2);
        sViewsWithIds.put(R.id.clearSearchText, 3);
        sViewsWithIds.put(R.id.noData, 4);
        sViewsWithIds.put(R.id.rvRight, 5);
    }

    @NonNull
    public final ImageView clearSearchText;
    @NonNull
    public final EditText etSearch;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView noData;
    @NonNull
    public final RecyclerView rvLeft;
    @NonNull
    public final RecyclerView rvRight;
    private long mDirtyFlags = -1L;

    public PadFragmentFoodCategoryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 6 is the root slot plus the five mapped ids in slots 1 to 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.clearSearchText = (ImageView)bindings[3];
        this.etSearch = (EditText)bindings[2];
        this.mboundView0 = (LinearLayout)bindings[0];
        // Clears the tag that let mapBindings identify the root as slot 0.
        this.mboundView0.setTag(null);
        this.noData = (TextView)bindings[4];
        this.rvLeft = (RecyclerView)bindings[1];
        this.rvRight = (RecyclerView)bindings[5];
        setRootTag(root);
        // Called after every field is set, so the requested rebind starts from a fully built
        // binding.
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reads and resets the flag in one locked step.
            mDirtyFlags = 0;
        }
    }
}
