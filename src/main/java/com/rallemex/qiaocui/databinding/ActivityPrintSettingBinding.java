/*
 * Binds a settings layout of ten TextViews and one RecyclerView, exposing each as a public final
 * field over a private LinearLayout root. The constructor fills an array of twelve slots through
 * mapBindings, casts each slot to its field, clears the root's own tag, tags the root with this
 * binding and calls invalidateAll. Afterwards the only moving part is mDirtyFlags: invalidateAll
 * sets it, executeBindings clears it and hasPendingBindings reports it, each under the binding's
 * monitor.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallemex.qiaocui.R;

public class ActivityPrintSettingBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final TextView addBluetoothPrint;
    @NonNull
    public final TextView bluetoothPrint;
    @NonNull
    public final TextView networkPrint;
    @NonNull
    public final RecyclerView rvNetwork;
    @NonNull
    public final TextView sunMiPrint;
    @NonNull
    public final TextView title1;
    @NonNull
    public final TextView title2;
    @NonNull
    public final TextView wifiPrint;
    @NonNull
    public final TextView wifiPrint1;
    @NonNull
    public final TextView wifiPrint2;
    @NonNull
    public final TextView wifiPrint3;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        // The ids for title1 and title2 take slots 1 and 8, so slot order is not field order: the
        // fields are declared alphabetically, while the slots follow this block.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title1, 1);
        sViewsWithIds.put(R.id.bluetoothPrint, 2);
        sViewsWithIds.put(R.id.sunMiPrint, 3);
        sViewsWithIds.put(R.id.wifiPrint1, 4);
        sViewsWithIds.put(R.id.wifiPrint2, 5);
        sViewsWithIds.put(R.id.wifiPrint3, 6);
        sViewsWithIds.put(R.id.rvNetwork, 7);
        sViewsWithIds.put(R.id.title2, 8);
        sViewsWithIds.put(R.id.addBluetoothPrint, 9);
        sViewsWithIds.put(R.id.wifiPrint, 10);
        sViewsWithIds.put(R.id.networkPrint, 11);
    }

    public ActivityPrintSettingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // 12 is one past the highest slot, 11 (networkPrint).
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title1 = (TextView) bindings[1];
        this.bluetoothPrint = (TextView) bindings[2];
        this.sunMiPrint = (TextView) bindings[3];
        this.wifiPrint1 = (TextView) bindings[4];
        this.wifiPrint2 = (TextView) bindings[5];
        this.wifiPrint3 = (TextView) bindings[6];
        // Slot 7 is the one RecyclerView, and casting any other slot to it would throw
        // ClassCastException.
        this.rvNetwork = (RecyclerView) bindings[7];
        this.title2 = (TextView) bindings[8];
        this.addBluetoothPrint = (TextView) bindings[9];
        this.wifiPrint = (TextView) bindings[10];
        this.networkPrint = (TextView) bindings[11];
        setRootTag(root);
        // Called last, so the first pass is requested only after every final field is set.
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
            // True from construction until the first executeBindings, because both -1 and 1 are
            // nonzero.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }
}
