/*
 * Finds the 25 views of one layout, a ScrollView root plus 24 views with ids, and exposes them as
 * final fields. The static table maps each id to a slot. The constructor has mapBindings fill a
 * 25-slot array and casts each slot into its field. It then marks the root with this binding and
 * calls invalidateAll. invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags
 * under a lock on this, so a pending rebind is set, tested and cleared atomically.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.rallemex.qiaocui.R;

public class ActivityNetworkPrintBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No included layout has its own binding, so this stays null.
        sIncludes = null;
        // Slot numbers are the array indices used in the constructor; for example R.id.selectType
        // is slot 1 and R.id.disconnect is slot 24.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.selectType, 1);
        sViewsWithIds.put(R.id.networkName, 2);
        sViewsWithIds.put(R.id.tvNumber, 3);
        sViewsWithIds.put(R.id.printNumber, 4);
        sViewsWithIds.put(R.id.tvPass, 5);
        sViewsWithIds.put(R.id.printPass, 6);
        sViewsWithIds.put(R.id.tvName, 7);
        sViewsWithIds.put(R.id.printName, 8);
        sViewsWithIds.put(R.id.tvApiKey, 9);
        sViewsWithIds.put(R.id.printApiKey, 10);
        sViewsWithIds.put(R.id.printNum, 11);
        sViewsWithIds.put(R.id.openPrint, 12);
        sViewsWithIds.put(R.id.testPrint, 13);
        sViewsWithIds.put(R.id.title1, 14);
        sViewsWithIds.put(R.id.merchant, 15);
        sViewsWithIds.put(R.id.merchantNum, 16);
        sViewsWithIds.put(R.id.buyer, 17);
        sViewsWithIds.put(R.id.number, 18);
        sViewsWithIds.put(R.id.buyerNum, 19);
        sViewsWithIds.put(R.id.kitchen, 20);
        sViewsWithIds.put(R.id.bluetoothName, 21);
        sViewsWithIds.put(R.id.kitchenNum, 22);
        sViewsWithIds.put(R.id.delete, 23);
        sViewsWithIds.put(R.id.disconnect, 24);
    }

    // views
    @NonNull
    public final android.widget.TextView bluetoothName;
    @NonNull
    public final android.widget.RelativeLayout buyer;
    @NonNull
    public final android.widget.TextView buyerNum;
    @NonNull
    public final android.widget.TextView delete;
    @NonNull
    public final android.widget.TextView disconnect;
    @NonNull
    public final android.widget.RelativeLayout kitchen;
    @NonNull
    public final android.widget.TextView kitchenNum;
    /**
     * The root is held privately because only the constructor needs it, to clear its tag; the 24
     * id-bearing views are public for the activity's code.
     */
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    public final android.widget.RelativeLayout merchant;
    @NonNull
    public final android.widget.TextView merchantNum;
    @NonNull
    public final android.widget.TextView networkName;
    @NonNull
    public final android.widget.Switch number;
    @NonNull
    public final android.widget.Switch openPrint;
    @NonNull
    public final android.widget.EditText printApiKey;
    @NonNull
    public final android.widget.EditText printName;
    @NonNull
    public final android.widget.EditText printNum;
    @NonNull
    public final android.widget.EditText printNumber;
    @NonNull
    public final android.widget.EditText printPass;
    @NonNull
    public final android.widget.RelativeLayout selectType;
    @NonNull
    public final android.widget.TextView testPrint;
    @NonNull
    public final android.widget.TextView title1;
    @NonNull
    public final android.widget.TextView tvApiKey;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvNumber;
    @NonNull
    public final android.widget.TextView tvPass;

    public ActivityNetworkPrintBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 tells ViewDataBinding that no observable fields are tracked; as a direct subclass
        // this class can call super before mapping the views.
        super(bindingComponent, root, 0);
        // 25 is the highest slot, 24, plus one for the root in slot 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds);
        // Each cast must match the view's class in the layout; a mismatch, such as number not
        // being a Switch, throws ClassCastException here at construction.
        this.bluetoothName = (android.widget.TextView) bindings[21];
        this.buyer = (android.widget.RelativeLayout) bindings[17];
        this.buyerNum = (android.widget.TextView) bindings[19];
        this.delete = (android.widget.TextView) bindings[23];
        this.disconnect = (android.widget.TextView) bindings[24];
        this.kitchen = (android.widget.RelativeLayout) bindings[20];
        this.kitchenNum = (android.widget.TextView) bindings[22];
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clearing the root's tag makes room for setRootTag below, which stores this binding on
        // the root view.
        this.mboundView0.setTag(null);
        this.merchant = (android.widget.RelativeLayout) bindings[15];
        this.merchantNum = (android.widget.TextView) bindings[16];
        this.networkName = (android.widget.TextView) bindings[2];
        this.number = (android.widget.Switch) bindings[18];
        this.openPrint = (android.widget.Switch) bindings[12];
        this.printApiKey = (android.widget.EditText) bindings[10];
        this.printName = (android.widget.EditText) bindings[8];
        this.printNum = (android.widget.EditText) bindings[11];
        this.printNumber = (android.widget.EditText) bindings[4];
        this.printPass = (android.widget.EditText) bindings[6];
        this.selectType = (android.widget.RelativeLayout) bindings[1];
        this.testPrint = (android.widget.TextView) bindings[13];
        this.title1 = (android.widget.TextView) bindings[14];
        this.tvApiKey = (android.widget.TextView) bindings[9];
        this.tvName = (android.widget.TextView) bindings[7];
        this.tvNumber = (android.widget.TextView) bindings[3];
        this.tvPass = (android.widget.TextView) bindings[5];
        setRootTag(root);
        // This runs last, once every field is set, so the rebind it requests sees a fully built
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0 exists, so invalidating means setting the flags to 1 and not to the
            // all-ones start value.
            mDirtyFlags = 0x1L;
        }
        // The request asks the binding's scheduling to run executeBindings rather than running it
        // here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag counts as pending, whether the all-ones start value or the 0x1 set
            // by invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and zeroed in one locked step, so an invalidateAll racing this pass
        // is either captured or left pending for the next.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
