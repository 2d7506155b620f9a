/*
 * Binds the views of a layout with a RelativeLayout root: an infoName TextView, an rgTime
 * LinearLayout with today and other TextViews, start and end time rows, an email EditText and a
 * commit Button. The constructor gathers eleven views through mapBindings, keyed by the static
 * table, and schedules a first rebind. Since the layout declares no variables, executeBindings
 * only resets the dirty flag that hasPendingBindings reports.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallemex.qiaocui.R;

public class ActivityExportBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    @NonNull
    public final Button commit;
    @NonNull
    public final EditText email;
    @NonNull
    public final TextView endTime;
    @NonNull
    public final TextView infoName;
    @NonNull
    public final LinearLayout llEndTime;
    @NonNull
    public final LinearLayout llStartTime;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextView other;
    @NonNull
    public final LinearLayout rgTime;
    @NonNull
    public final TextView starTime;
    @NonNull
    public final TextView today;

    public ActivityExportBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eleven slots: slot 0 for the root plus ten ids; for example, R.id.email registered as 9
        // yields the EditText.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.commit = (Button)bindings[10];
        this.email = (EditText)bindings[9];
        this.endTime = (TextView)bindings[8];
        this.infoName = (TextView)bindings[1];
        this.llEndTime = (LinearLayout)bindings[7];
        this.llStartTime = (LinearLayout)bindings[5];
        this.mboundView0 = (RelativeLayout)bindings[0];
        // The root is the only view read from slot 0 and kept private, so callers reach the
        // screen's views only through the public fields.
        this.mboundView0.setTag(null);
        this.other = (TextView)bindings[4];
        this.rgTime = (LinearLayout)bindings[2];
        this.starTime = (TextView)bindings[6];
        this.today = (TextView)bindings[3];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this){
            this.mDirtyFlags = 1L;
        }
        // requestRebind lets the library schedule executeBindings rather than running it inline
        // here.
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

    /**
     * Clearing the flag to 0 under the lock is what makes hasPendingBindings return false after a
     * bind pass.
     */
    protected void executeBindings() {
        synchronized(this){
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        ActivityExportBinding.sViewsWithIds.put(R.id.infoName, 1);
        ActivityExportBinding.sViewsWithIds.put(R.id.rgTime, 2);
        ActivityExportBinding.sViewsWithIds.put(R.id.today, 3);
        ActivityExportBinding.sViewsWithIds.put(R.id.other, 4);
        ActivityExportBinding.sViewsWithIds.put(R.id.llStartTime, 5);
        ActivityExportBinding.sViewsWithIds.put(R.id.starTime, 6);
        ActivityExportBinding.sViewsWithIds.put(R.id.llEndTime, 7);
        ActivityExportBinding.sViewsWithIds.put(R.id.endTime, 8);
        ActivityExportBinding.sViewsWithIds.put(R.id.email, 9);
        ActivityExportBinding.sViewsWithIds.put(R.id.commit, 10);
    }
}
