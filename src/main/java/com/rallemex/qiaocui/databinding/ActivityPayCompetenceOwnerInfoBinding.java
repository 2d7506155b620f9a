/*
 * Binds a layout of seven tagged TextViews and exposes each as a public final field, keeping the
 * root LinearLayout private. The constructor maps them by slot number, clears the root's tag, tags
 * the root with this binding and calls invalidateAll. With nothing bound to data, later passes
 * only reset mDirtyFlags.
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

import com.rallemex.qiaocui.R;

public class ActivityPayCompetenceOwnerInfoBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final TextView billRate;
    @NonNull
    public final TextView legalPerson;
    @NonNull
    public final TextView merchantName;
    @NonNull
    public final TextView mobile;
    @NonNull
    public final TextView nextStep;
    @NonNull
    public final TextView state;
    @NonNull
    public final TextView storeName;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.state, 1);
        sViewsWithIds.put(R.id.merchantName, 2);
        sViewsWithIds.put(R.id.storeName, 3);
        sViewsWithIds.put(R.id.legalPerson, 4);
        sViewsWithIds.put(R.id.mobile, 5);
        sViewsWithIds.put(R.id.billRate, 6);
        sViewsWithIds.put(R.id.nextStep, 7);
    }

    public ActivityPayCompetenceOwnerInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // -1 sets every bit, so the binding counts as pending even before invalidateAll lowers it
        // to 1.
        this.mDirtyFlags = -1L;
        // 8 slots: the root at 0 and seven views at 1 to 7. Adding a view means raising this count
        // and adding a slot.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Assigned in slot order, which here matches the order of the ids in the static block.
        this.state = (TextView) bindings[1];
        this.merchantName = (TextView) bindings[2];
        this.storeName = (TextView) bindings[3];
        this.legalPerson = (TextView) bindings[4];
        this.mobile = (TextView) bindings[5];
        this.billRate = (TextView) bindings[6];
        this.nextStep = (TextView) bindings[7];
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
            // Any nonzero value, whether the initial -1 or the 1 from invalidateAll, means a pass
            // is still owed.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }
}
