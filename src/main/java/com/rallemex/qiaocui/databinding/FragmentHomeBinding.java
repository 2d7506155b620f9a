/*
 * Binds a LinearLayout root to three final fields, a TextView title, a Banner and an
 * XRecyclerView, which one mapBindings pass resolves together. sViewsWithIds fixes their slots at
 * 1, 2 and 3, with slot 0 as the root, and the constructor casts each slot into its field.
 * Afterwards only mDirtyFlags changes: invalidateAll raises it and executeBindings clears it.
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
import com.rallemex.bottlelib.xrecyclerview.XRecyclerView;
import com.youth.banner.Banner;

import com.rallemex.qiaocui.R;

public class FragmentHomeBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final Banner banner;
    @NonNull
    public final XRecyclerView content;
    @NonNull
    public final TextView title;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.banner, 2);
        sViewsWithIds.put(R.id.content, 3);
    }

    public FragmentHomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Four slots for three ids plus the root; a banner or content id that resolves to another
        // view class fails its cast below.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title = (TextView) bindings[1];
        this.banner = (Banner) bindings[2];
        this.content = (XRecyclerView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Leaves the flags at 0, so hasPendingBindings turns false until the next invalidateAll; the
     * views keep whatever state their owner gave them.
     */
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

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }
}
