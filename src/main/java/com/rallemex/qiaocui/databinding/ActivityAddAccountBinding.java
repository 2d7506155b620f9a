/*
 * Gives an activity direct, typed access to the views of one layout through final fields, with no
 * later lookups. The constructor has the data binding library walk the view tree once, filling one
 * array slot per view using the numbers in sViewsWithIds. It then casts each slot to its field. No
 * variables are bound, so the owning code sets all text and radio selection through the public
 * fields.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.rallemex.qiaocui.R;

public class ActivityAddAccountBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RadioButton rbBaiD;
    @NonNull
    public final RadioButton rbELM;
    @NonNull
    public final RadioButton rbMeiT;
    @NonNull
    public final RadioGroup radioRoot;
    @NonNull
    public final TextView tvHint;
    @NonNull
    public final TextView tvNext;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        // Maps each view id to its slot in the array that mapBindings returns. Slot 0 holds the
        // root, so ids start at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvHint, 1);
        sViewsWithIds.put(R.id.radioRoot, 2);
        sViewsWithIds.put(R.id.rbMeiT, 3);
        sViewsWithIds.put(R.id.rbELM, 4);
        sViewsWithIds.put(R.id.rbBaiD, 5);
        sViewsWithIds.put(R.id.tvNext, 6);
    }

    public ActivityAddAccountBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Starts with every flag set. invalidateAll below narrows this to 1 and requests a rebind,
        // so hasPendingBindings reports true until executeBindings runs.
        this.mDirtyFlags = -1L;
        // 7 is the slot count: the root at 0 plus six ids at 1 to 6. Each cast below reads the
        // slot numbered in the static map.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rbBaiD = (RadioButton) bindings[5];
        this.rbELM = (RadioButton) bindings[4];
        this.rbMeiT = (RadioButton) bindings[3];
        this.radioRoot = (RadioGroup) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag the library used to find the root during mapping. setRootTag then stores
        // this binding on the root so it can be fetched from the view later.
        this.rootLayout.setTag(null);
        this.tvHint = (TextView) bindings[1];
        this.tvNext = (TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    protected void executeBindings() {
        synchronized (this) {
            // Resets the flags under the same lock that invalidateAll uses. No view values are
            // written, so a rebind only clears the pending state.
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
