/*
 * Binds a layout whose tagged views mix TextViews, an ImageView, a TabLayout and a ViewPager. The
 * constructor maps them into a ten-slot array, casts each slot to its field's type, tags the root
 * and calls invalidateAll. After that the only state is mDirtyFlags, which executeBindings clears
 * and hasPendingBindings checks.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallemex.qiaocui.R;

public class ActivityPlugInDetailsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final TextView byuNumber;
    @NonNull
    public final ImageView iv;
    @NonNull
    public final TextView official;
    @NonNull
    public final TextView price;
    @NonNull
    public final TabLayout tabTitle;
    @NonNull
    public final TextView tvInfo;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvNext;
    @NonNull
    public final ViewPager vpContent;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        // Nine ids take slots 1 to 9, which is why mapBindings gets 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv, 1);
        sViewsWithIds.put(R.id.tvName, 2);
        sViewsWithIds.put(R.id.official, 3);
        sViewsWithIds.put(R.id.byuNumber, 4);
        sViewsWithIds.put(R.id.tvInfo, 5);
        sViewsWithIds.put(R.id.price, 6);
        sViewsWithIds.put(R.id.tabTitle, 7);
        sViewsWithIds.put(R.id.vpContent, 8);
        sViewsWithIds.put(R.id.tvNext, 9);
    }

    public ActivityPlugInDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Each cast must match the view's class in the layout. For example, slot 7 must be a
        // TabLayout and slot 8 a ViewPager, or the cast throws ClassCastException.
        this.iv = (ImageView) bindings[1];
        this.tvName = (TextView) bindings[2];
        this.official = (TextView) bindings[3];
        this.byuNumber = (TextView) bindings[4];
        this.tvInfo = (TextView) bindings[5];
        this.price = (TextView) bindings[6];
        this.tabTitle = (TabLayout) bindings[7];
        this.vpContent = (ViewPager) bindings[8];
        this.tvNext = (TextView) bindings[9];
        // Runs after every field is assigned and the root's tag is cleared, so the root carries
        // this binding rather than the layout marker.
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
            // Lowers the initial all-ones value to 1, and hasPendingBindings stays true until the
            // next pass.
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
