/*
 * Holds typed references to the views of one layout: a LinearLayout root with an EditText, an
 * ImageView, two TextViews and an XRecyclerView. The constructor walks the inflated tree once,
 * casts each found view into its field, attaches this binding to the root and marks it dirty. The
 * framework then runs executeBindings, which only clears that dirty state. hasPendingBindings
 * reports whether that has happened yet, and all three methods share mDirtyFlags under the same
 * lock.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.rallemex.bottlelib.xrecyclerview.XRecyclerView;

import com.rallemex.qiaocui.R;

public class FragmentOrdreBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final ImageView clearSearchText;
    @NonNull
    public final XRecyclerView content;
    @NonNull
    public final EditText etSearch;
    @NonNull
    public final TextView export;
    @NonNull
    public final TextView filter;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        // Keys are view ids and values are slots in the array mapBindings returns; slot 0 is kept
        // for the root, so five ids here need an array of six.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.etSearch, 1);
        sViewsWithIds.put(R.id.clearSearchText, 2);
        sViewsWithIds.put(R.id.filter, 3);
        sViewsWithIds.put(R.id.export, 4);
        sViewsWithIds.put(R.id.content, 5);
    }

    public FragmentOrdreBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // -1 sets every bit, so the binding counts as pending from the first moment, before
        // invalidateAll narrows the flags to 1.
        this.mDirtyFlags = -1L;
        // The 6 must equal the highest slot in sViewsWithIds plus one; a smaller size would leave
        // no room for the XRecyclerView at slot 5.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag the root carried for mapping; setRootTag below attaches the binding to
        // the root instead.
        this.rootLayout.setTag(null);
        // A view under this id that is not an EditText makes this cast throw ClassCastException
        // while the binding is built.
        this.etSearch = (EditText) bindings[1];
        this.clearSearchText = (ImageView) bindings[2];
        this.filter = (TextView) bindings[3];
        this.export = (TextView) bindings[4];
        this.content = (XRecyclerView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    protected void executeBindings() {
        synchronized (this) {
            // Reading and zeroing under the lock keeps a concurrent invalidateAll from being lost
            // between the read and the reset.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Called outside the synchronized block, so scheduling the rebind never runs while this
        // binding's lock is held.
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
