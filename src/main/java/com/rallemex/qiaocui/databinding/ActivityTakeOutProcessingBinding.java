/*
 * Resolves the views of a LinearLayout root into six final fields: four ImageViews, a TabLayout
 * and a ViewPager. All of them come from a single mapBindings pass over root with a seven-slot
 * array, indexed by the numbers in sViewsWithIds. The binding watches no data; its only mutable
 * state is mDirtyFlags, which invalidateAll raises, executeBindings lowers, and hasPendingBindings
 * exposes to callers.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rallemex.qiaocui.R;

public class ActivityTakeOutProcessingBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final ImageView ivCancelOrder;
    @NonNull
    public final ImageView ivNewOrder;
    @NonNull
    public final ImageView ivRemindOrder;
    @NonNull
    public final ImageView ivReturnOrder;
    @NonNull
    public final TabLayout tabTitle;
    @NonNull
    public final ViewPager vpContent;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        // Slots 1 to 4 are the four ImageViews, slot 5 is the TabLayout and slot 6 is the
        // ViewPager; the casts in the constructor rely on exactly this numbering.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivNewOrder, 1);
        sViewsWithIds.put(R.id.ivRemindOrder, 2);
        sViewsWithIds.put(R.id.ivCancelOrder, 3);
        sViewsWithIds.put(R.id.ivReturnOrder, 4);
        sViewsWithIds.put(R.id.tabTitle, 5);
        sViewsWithIds.put(R.id.vpContent, 6);
    }

    public ActivityTakeOutProcessingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ivNewOrder = (ImageView) bindings[1];
        this.ivRemindOrder = (ImageView) bindings[2];
        this.ivCancelOrder = (ImageView) bindings[3];
        this.ivReturnOrder = (ImageView) bindings[4];
        this.tabTitle = (TabLayout) bindings[5];
        this.vpContent = (ViewPager) bindings[6];
        // Runs after every field is set, so code that finds this binding through root never sees a
        // half-filled object.
        setRootTag(root);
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
     * Returns false only after executeBindings has zeroed the flags and no invalidateAll has run
     * since.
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
