/*
 * Binds the sign-in layout and exposes its phone field, code field and two text buttons as public
 * final fields. The single constructor maps the views by slot, clears the root tag and calls
 * invalidateAll. Each later pass only resets mDirtyFlags, since nothing is bound to data.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallemex.qiaocui.R;

/**
 * Binding for the sign-in layout: phone, code with its "get code" button, and the sign-in button.
 */
public class ActivityLoginBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final EditText etPhone;
    @NonNull
    public final EditText etCode;
    @NonNull
    public final TextView tvGetCode;
    @NonNull
    public final TextView tvLogin;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.etPhone, 1);
        sViewsWithIds.put(R.id.etCode, 2);
        sViewsWithIds.put(R.id.tvGetCode, 3);
        sViewsWithIds.put(R.id.tvLogin, 4);
    }

    public ActivityLoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Set before invalidateAll, which lowers it to 1. Either value makes hasPendingBindings
        // return true.
        this.mDirtyFlags = -1L;
        // Five slots: 0 for the root LinearLayout and 1 to 4 for the ids in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Each cast reads the slot given to that id in sViewsWithIds, so changing a number there
        // means changing it here too.
        this.etPhone = (EditText) bindings[1];
        this.etCode = (EditText) bindings[2];
        this.tvGetCode = (TextView) bindings[3];
        this.tvLogin = (TextView) bindings[4];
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
            // Checked under the same lock that executeBindings uses to clear the flags.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }
}
