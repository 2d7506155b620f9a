/*
 * Exposes the views of a form layout under a LinearLayout root: five EditText inputs (name, type,
 * sort, standard, depict), their hint and line TextViews, the typeLl and sortLl LinearLayouts, and
 * a commit TextView. mapBindings fills a 14-slot array in one pass over the root using the static
 * id table, and the constructor casts each slot into its field. The dirty-flag methods only record
 * whether a rebind is outstanding, because no variables are bound.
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

public class ActivityEditUpdatedBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Any nonzero value means a rebind is pending; it is 1 after construction and 0 after each
     * executeBindings.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final TextView commit;
    @NonNull
    public final EditText depict;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final EditText name;
    @NonNull
    public final TextView nameHint;
    @NonNull
    public final EditText sort;
    @NonNull
    public final TextView sortHint;
    @NonNull
    public final TextView sortLine;
    @NonNull
    public final LinearLayout sortLl;
    @NonNull
    public final EditText standard;
    @NonNull
    public final EditText type;
    @NonNull
    public final TextView typeHint;
    @NonNull
    public final TextView typeLine;
    @NonNull
    public final LinearLayout typeLl;

    public ActivityEditUpdatedBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The 14 slots are the root at 0 plus the 13 ids registered in the static block; for
        // example, R.id.commit is registered as 13, so the last slot is read as a TextView.
        Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.commit = (TextView)bindings[13];
        this.depict = (EditText)bindings[12];
        this.mboundView0 = (LinearLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.name = (EditText)bindings[2];
        this.nameHint = (TextView)bindings[1];
        this.sort = (EditText)bindings[10];
        this.sortHint = (TextView)bindings[9];
        this.sortLine = (TextView)bindings[7];
        this.sortLl = (LinearLayout)bindings[8];
        this.standard = (EditText)bindings[11];
        this.type = (EditText)bindings[6];
        this.typeHint = (TextView)bindings[5];
        this.typeLine = (TextView)bindings[3];
        this.typeLl = (LinearLayout)bindings[4];
        this.setRootTag(root);
        // Invalidating in the constructor makes the binding report pending work until the first
        // bind pass clears it.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this){
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    /**
     * Returns true while mDirtyFlags is nonzero: right after construction and after any
     * invalidateAll, until executeBindings runs.
     */
    public boolean hasPendingBindings() {
        synchronized(this){
            if(this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    protected void executeBindings() {
        synchronized(this){
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow the order the ids are registered here, from nameHint at 1 to commit
        // at 13; the constructor must read these same numbers.
        ActivityEditUpdatedBinding.sViewsWithIds.put(R.id.nameHint, 1);
        ActivityEditUpdatedBinding.sViewsWithIds.put(R.id.name, 2);
        ActivityEditUpdatedBinding.sViewsWithIds.put(R.id.typeLine, 3);
        ActivityEditUpdatedBinding.sViewsWithIds.put(R.id.typeLl, 4);
        ActivityEditUpdatedBinding.sViewsWithIds.put(R.id.typeHint, 5);
        ActivityEditUpdatedBinding.sViewsWithIds.put(R.id.type, 6);
        ActivityEditUpdatedBinding.sViewsWithIds.put(R.id.sortLine, 7);
        ActivityEditUpdatedBinding.sViewsWithIds.put(R.id.sortLl, 8);
        ActivityEditUpdatedBinding.sViewsWithIds.put(R.id.sortHint, 9);
        ActivityEditUpdatedBinding.sViewsWithIds.put(R.id.sort, 10);
        ActivityEditUpdatedBinding.sViewsWithIds.put(R.id.standard, 11);
        ActivityEditUpdatedBinding.sViewsWithIds.put(R.id.depict, 12);
        ActivityEditUpdatedBinding.sViewsWithIds.put(R.id.commit, 13);
    }
}
