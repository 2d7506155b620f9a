/*
 * Exposes four LabelLayouts and two TextViews of a LinearLayout-rooted layout as final fields. The
 * constructor gets them all from one mapBindings call over root, using sViewsWithIds to fix each
 * view's slot, then casts slots 1 to 6 in turn. mDirtyFlags, shared by invalidateAll,
 * executeBindings and hasPendingBindings, records whether a rebind is still due.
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

public class ActivityWaterAccountFilterBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final LabelLayout payFrom;
    @NonNull
    public final LabelLayout payType;
    @NonNull
    public final LabelLayout time;
    @NonNull
    public final TextView tvNext;
    @NonNull
    public final TextView tvNextRight;
    @NonNull
    public final LabelLayout type;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        // Four of the six ids map to LabelLayout fields; if the view at R.id.time were a plain
        // TextView, for example, the cast of slot 4 would throw.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.payFrom, 1);
        sViewsWithIds.put(R.id.payType, 2);
        sViewsWithIds.put(R.id.type, 3);
        sViewsWithIds.put(R.id.time, 4);
        sViewsWithIds.put(R.id.tvNext, 5);
        sViewsWithIds.put(R.id.tvNextRight, 6);
    }

    public ActivityWaterAccountFilterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Seven slots: six registered ids plus the root at index 0.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.payFrom = (LabelLayout) bindings[1];
        this.payType = (LabelLayout) bindings[2];
        this.type = (LabelLayout) bindings[3];
        this.time = (LabelLayout) bindings[4];
        this.tvNext = (TextView) bindings[5];
        this.tvNextRight = (TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    /**
     * Sets only bit 1; the rebind that requestRebind schedules later reaches executeBindings,
     * which clears it again.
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
