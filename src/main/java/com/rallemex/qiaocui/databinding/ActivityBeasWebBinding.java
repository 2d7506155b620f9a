/*
 * Gives a screen typed access to a progress bar and a web view in one layout. The web view field
 * uses the WebView class from com.tencent.smtt.sdk, not android.webkit, so any code using it must
 * call that library's API. The constructor maps the view tree once into three slots, then casts
 * them to the fields. No variables are bound, so executeBindings only clears the dirty flags.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.rallemex.qiaocui.R;
import com.tencent.smtt.sdk.WebView;

public class ActivityBeasWebBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final WebView baseWebView;
    @NonNull
    public final ProgressBar progressBar;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is the progress bar and slot 2 the web view. Slot 0 holds the root.
        sViewsWithIds.put(R.id.progressBar, 1);
        sViewsWithIds.put(R.id.baseWebView, 2);
    }

    public ActivityBeasWebBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // 3 slots: the root plus two ids. The casts may appear in any order because each one reads
        // a fixed slot.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.baseWebView = (WebView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the mapping tag on the root so setRootTag can store this binding there for lookup
        // from the view.
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[1];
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

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or invalidateAll until executeBindings resets the flags to
            // zero.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }
}
