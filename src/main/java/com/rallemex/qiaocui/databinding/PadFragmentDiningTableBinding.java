/*
 * Gives typed access to a LinearLayout-rooted list screen with a row of five text views inside a
 * LinearLayout and an XRecyclerView below it. The constructor collects eight views in one
 * mapBindings pass, assigns them to fields, and finishes with invalidateAll. That call sets the
 * dirty flag that hasPendingBindings checks and executeBindings clears, all under the instance
 * lock.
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

import com.rallemex.bottlelib.xrecyclerview.XRecyclerView;
import com.rallemex.qiaocui.R;

public class PadFragmentDiningTableBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 7 map to layout ids, and slot 0 stays for the root. For example,
        // R.id.payOrder maps to 5 and is read as bindings[5].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llOrderType, 1);
        sViewsWithIds.put(R.id.all, 2);
        sViewsWithIds.put(R.id.openTable, 3);
        sViewsWithIds.put(R.id.addOrder, 4);
        sViewsWithIds.put(R.id.payOrder, 5);
        sViewsWithIds.put(R.id.openOrder, 6);
        sViewsWithIds.put(R.id.content, 7);
    }

    @NonNull
    public final TextView addOrder;
    @NonNull
    public final TextView all;
    @NonNull
    public final XRecyclerView content;
    @NonNull
    public final LinearLayout llOrderType;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView openOrder;
    @NonNull
    public final TextView openTable;
    @NonNull
    public final TextView payOrder;
    /**
     * All bits are set at first, and the constructor replaces them with 1 through invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public PadFragmentDiningTableBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 8 is the root slot plus seven mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.addOrder = (TextView)bindings[4];
        this.all = (TextView)bindings[2];
        // The view with id content in the layout must be an XRecyclerView, or this cast throws
        // ClassCastException.
        this.content = (XRecyclerView)bindings[7];
        this.llOrderType = (LinearLayout)bindings[1];
        this.mboundView0 = (LinearLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.openOrder = (TextView)bindings[6];
        this.openTable = (TextView)bindings[3];
        this.payOrder = (TextView)bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets the single flag bit that hasPendingBindings treats as pending work.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing the flag inside the lock makes hasPendingBindings false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
