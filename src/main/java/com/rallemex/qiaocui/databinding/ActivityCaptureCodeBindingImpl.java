/*
 * Finds the capture-screen views in a 21-slot array built by mapBindings from the static id table
 * and hands them, cast, to ActivityCaptureCodeBinding. The public constructor builds the array and
 * chains to a private one, because the views must exist before the superclass constructor runs. No
 * variables or observed fields are bound, so the lock-guarded dirty flag is only set by
 * invalidateAll and cleared by executeBindings.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.rallemex.qiaocui.R;

public class ActivityCaptureCodeBindingImpl extends ActivityCaptureCodeBinding   {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot 0 is the root view, so the ids take 1 to 20 and the array size passed below is 21.
        sViewsWithIds.put(R.id.capture_containter, 1);
        sViewsWithIds.put(R.id.capture_preview, 2);
        sViewsWithIds.put(R.id.rl_title, 3);
        sViewsWithIds.put(R.id.top_mask, 4);
        sViewsWithIds.put(R.id.money, 5);
        sViewsWithIds.put(R.id.top_openpicture, 6);
        sViewsWithIds.put(R.id.captureSSS, 7);
        sViewsWithIds.put(R.id.capture_crop_layout, 8);
        sViewsWithIds.put(R.id.capture_scan_line, 9);
        sViewsWithIds.put(R.id.bottom_mask, 10);
        sViewsWithIds.put(R.id.left_mask, 11);
        sViewsWithIds.put(R.id.right_mask, 12);
        sViewsWithIds.put(R.id.tvHint, 13);
        sViewsWithIds.put(R.id.ll_scan_help, 14);
        sViewsWithIds.put(R.id.imageView1, 15);
        sViewsWithIds.put(R.id.imageView2, 16);
        sViewsWithIds.put(R.id.design_bottom_sheet, 17);
        sViewsWithIds.put(R.id.tvCode, 18);
        sViewsWithIds.put(R.id.payMoney, 19);
        sViewsWithIds.put(R.id.ivCode, 20);
    }

    public ActivityCaptureCodeBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings runs inside the this(...) argument because a constructor's first statement
        // must be the chained call; it cannot run after super.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityCaptureCodeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: the first, bottomMask,
        // comes from slot 10 where R.id.bottom_mask was put, and slot 0 becomes the
        // CoordinatorLayout root.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.view.SurfaceView) bindings[2]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[3]
            , (android.support.design.widget.CoordinatorLayout) bindings[0]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[13]
            );
        // this.root is the CoordinatorLayout field, while the bare root in setRootTag is the
        // constructor's View parameter; the tag is cleared before the binding is attached.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases because no observable fields are registered, so every change
        // notice is ignored.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings()            {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing happen under the lock, so an invalidateAll from another thread
            // is not lost between the two steps.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
