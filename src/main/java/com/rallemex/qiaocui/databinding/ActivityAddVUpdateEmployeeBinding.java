/*
 * Gives a form screen typed access to its views: text inputs and commit and delete controls in the
 * main form, plus a bottom sheet with cancel, title, commit and a RecyclerView list. The
 * constructor maps the view tree once, using the slot numbers in sViewsWithIds, and casts each
 * slot to a final field. No variables are bound, so callers fill and read the views through these
 * fields. Unlike bindings with a private root, the root CoordinatorLayout is exposed here as the
 * public field root.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallemex.qiaocui.R;

public class ActivityAddVUpdateEmployeeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView bottomCommit;
    @NonNull
    public final RecyclerView bottomContent;
    @NonNull
    public final TextView bottomTitle;
    @NonNull
    public final TextView cancel;
    @NonNull
    public final Button commit;
    @NonNull
    public final TextView delete;
    @NonNull
    public final RelativeLayout designBottomSheet;
    @NonNull
    public final LinearLayout llBottom;
    @NonNull
    public final LinearLayout llType;
    @NonNull
    public final EditText permissions;
    @NonNull
    public final EditText phone;
    @NonNull
    public final CoordinatorLayout root;
    @NonNull
    public final EditText title;
    @NonNull
    public final TextView tvLine;
    @NonNull
    public final EditText type;
    private long mDirtyFlags;

    static {
        // Slot numbers for each id. The resource id design_bottom_sheet is read into the field
        // designBottomSheet through slot 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.phone, 2);
        sViewsWithIds.put(R.id.llType, 3);
        sViewsWithIds.put(R.id.type, 4);
        sViewsWithIds.put(R.id.permissions, 5);
        sViewsWithIds.put(R.id.commit, 6);
        sViewsWithIds.put(R.id.delete, 7);
        sViewsWithIds.put(R.id.design_bottom_sheet, 8);
        sViewsWithIds.put(R.id.llBottom, 9);
        sViewsWithIds.put(R.id.cancel, 10);
        sViewsWithIds.put(R.id.bottomTitle, 11);
        sViewsWithIds.put(R.id.bottomCommit, 12);
        sViewsWithIds.put(R.id.tvLine, 13);
        sViewsWithIds.put(R.id.bottomContent, 14);
    }

    public ActivityAddVUpdateEmployeeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Starts fully dirty. invalidateAll then sets 1 and requests a rebind, so a pending state
        // exists until executeBindings runs.
        this.mDirtyFlags = -1L;
        // 15 slots: the root at 0 plus fourteen ids at 1 to 14. A new view needs a new number, a
        // larger count and a matching cast.
        Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.bottomCommit = (TextView) bindings[12];
        this.bottomContent = (RecyclerView) bindings[14];
        this.bottomTitle = (TextView) bindings[11];
        this.cancel = (TextView) bindings[10];
        this.commit = (Button) bindings[6];
        this.delete = (TextView) bindings[7];
        this.designBottomSheet = (RelativeLayout) bindings[8];
        this.llBottom = (LinearLayout) bindings[9];
        this.llType = (LinearLayout) bindings[3];
        this.permissions = (EditText) bindings[5];
        this.phone = (EditText) bindings[2];
        // Here this.root is the field. Slot 0 holds the same view that was passed in as the
        // constructor parameter.
        this.root = (CoordinatorLayout) bindings[0];
        // Clears the mapping tag on the root before setRootTag stores this binding on it.
        this.root.setTag(null);
        this.title = (EditText) bindings[1];
        this.tvLine = (TextView) bindings[13];
        this.type = (EditText) bindings[4];
        // The bare name root refers to the constructor parameter, which shadows the field. Both
        // are the same view because mapBindings puts the passed root in slot 0.
        setRootTag(root);
        invalidateAll();
    }

    protected void executeBindings() {
        synchronized (this) {
            // Resets the flags under the lock and writes nothing to the views.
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
