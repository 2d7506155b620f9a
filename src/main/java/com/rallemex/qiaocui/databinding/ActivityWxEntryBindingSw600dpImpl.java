/*
 * Second concrete binding for the three-view parent ActivityWxEntryBinding, matching its own
 * layout file. It follows the same steps as its sibling. One mapBindings call fills four slots,
 * slots 1 to 3 go up to the parent constructor, and slot 0 is kept as the root. The dirty-flag
 * methods track only whether a rebind is pending, since nothing is bound.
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

public class ActivityWxEntryBindingSw600dpImpl extends ActivityWxEntryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The ids and slot numbers are exactly those of ActivityWxEntryBindingImpl. Whichever
        // variant is built, payOver, tsTvS and tvTS therefore receive the views with the same ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.payOver, 1);
        sViewsWithIds.put(R.id.ts_tv_s, 2);
        sViewsWithIds.put(R.id.tv_TS, 3);
    }

    /**
     * All bits set at creation, so a binding is reported pending before invalidateAll narrows it
     * to 0x1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootView;

    public ActivityWxEntryBindingSw600dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array is computed in this(...) because the parent constructor takes the
        // views as arguments, and no code may run before super().
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityWxEntryBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
        );
        // Slot 0 is the root. Its tag is cleared, then setRootTag records this binding on the root
        // view, and invalidateAll comes last so a scheduled pass finds every field set.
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
            // Any nonzero flag value, including the initial -1, counts as pending.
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
            // The copy and the reset share one lock, so a concurrent invalidateAll is never
            // overwritten by the reset.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
