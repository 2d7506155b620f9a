/*
 * Wraps a layout with a LinearLayout root holding back, print and MP4 TextViews, a setting
 * LinearLayout, an ImageView and an XRecyclerView, and exposes each as a final field. Construction
 * finds all views in one mapBindings pass, ties the binding to the root view and queues a rebind.
 * invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under the instance lock.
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

import com.rallemex.bottlelib.xrecyclerview.XRecyclerView;
import com.rallemex.qiaocui.R;

public class ActivityDiningTableBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    @NonNull
    public final XRecyclerView content;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final LinearLayout setting;
    @NonNull
    public final ImageView settingPrintIv;
    @NonNull
    public final TextView tvBack;
    @NonNull
    public final TextView tvMP4;
    @NonNull
    public final TextView tvPrint;

    public ActivityDiningTableBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array has 7 entries; index 0 is the root LinearLayout, and each id in sViewsWithIds
        // picks its slot, e.g. R.id.content registered as 6 gives the XRecyclerView.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.content = (XRecyclerView)bindings[6];
        this.mboundView0 = (LinearLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.setting = (LinearLayout)bindings[2];
        this.settingPrintIv = (ImageView)bindings[5];
        this.tvBack = (TextView)bindings[1];
        this.tvMP4 = (TextView)bindings[4];
        this.tvPrint = (TextView)bindings[3];
        // Attaches this binding to root so it can be looked up from that view afterwards.
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this){
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this){
            if(this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    protected void executeBindings() {
        // Reading and clearing happen under the same lock as invalidateAll, so an invalidation
        // that arrives after the clear leaves the flag at 1 and requests another pass.
        synchronized(this){
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        ActivityDiningTableBinding.sViewsWithIds.put(R.id.tvBack, 1);
        ActivityDiningTableBinding.sViewsWithIds.put(R.id.setting, 2);
        ActivityDiningTableBinding.sViewsWithIds.put(R.id.tvPrint, 3);
        ActivityDiningTableBinding.sViewsWithIds.put(R.id.tvMP4, 4);
        ActivityDiningTableBinding.sViewsWithIds.put(R.id.settingPrintIv, 5);
        ActivityDiningTableBinding.sViewsWithIds.put(R.id.content, 6);
    }
}
