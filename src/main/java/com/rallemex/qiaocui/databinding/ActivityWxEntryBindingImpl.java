/*
 * Concrete binding for one layout that holds the three views declared by ActivityWxEntryBinding.
 * The public constructor maps the tree into a four-slot array with the root in slot 0. It hands
 * slots 1 to 3 to the parent constructor and keeps slot 0 as its own root field. The dirty-flag
 * methods only record whether a binding pass is pending.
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

public class ActivityWxEntryBindingImpl extends ActivityWxEntryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // payOver, ts_tv_s and tv_TS get slots 1, 2 and 3. That order matches the parent
        // constructor's parameters: ImageView, then tsTvS, then tvTS.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.payOver, 1);
        sViewsWithIds.put(R.id.ts_tv_s, 2);
        sViewsWithIds.put(R.id.tv_TS, 3);
    }

    /**
     * -1 makes hasPendingBindings true until the first executeBindings sets it to 0.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootView;

    public ActivityWxEntryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Java allows no statement before super(), yet the parent constructor needs the views as
        // arguments. The array is therefore built in this argument list, which is legal because
        // mapBindings is static.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityWxEntryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
        );
        // The root is slot 0. Its tag is cleared before setRootTag stores this binding on it, and
        // invalidateAll runs last so any pass it triggers sees every field assigned.
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero means a pass was requested and has not yet cleared the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and resetting under one lock means a concurrent invalidateAll either lands
            // before the read or leaves 0x1 set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
