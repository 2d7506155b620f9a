/*
 * Holds typed references to the views of one screen layout, looked up once when the binding is
 * built. The static table gives each view id a slot, mapBindings fills a 14-slot array from the
 * view tree, and the constructor copies each slot into a field. A dirty-flag word guarded by the
 * object lock links invalidateAll, hasPendingBindings and executeBindings; there are no variables
 * or observed fields, so a binding pass only clears the flag.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.rallemex.qiaocui.R;

public class ActivityBluetoothPrintBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    // Slots must be unique and run from 1 to 13, because slot 0 holds the root view; adding a view
    // means adding a slot and raising the 14 passed to mapBindings.
    sViewsWithIds.put(R.id.name, 1);
    sViewsWithIds.put(R.id.hint, 2);
    sViewsWithIds.put(R.id.testPrint, 3);
    sViewsWithIds.put(R.id.title1, 4);
    sViewsWithIds.put(R.id.merchant, 5);
    sViewsWithIds.put(R.id.merchantNum, 6);
    sViewsWithIds.put(R.id.buyer, 7);
    sViewsWithIds.put(R.id.number, 8);
    sViewsWithIds.put(R.id.buyerNum, 9);
    sViewsWithIds.put(R.id.kitchen, 10);
    sViewsWithIds.put(R.id.bluetoothName, 11);
    sViewsWithIds.put(R.id.kitchenNum, 12);
    sViewsWithIds.put(R.id.disconnect, 13);
  }
  @NonNull
  public final TextView bluetoothName;
  @NonNull
  public final RelativeLayout buyer;
  @NonNull
  public final TextView buyerNum;
  @NonNull
  public final TextView disconnect;
  @NonNull
  public final TextView hint;
  @NonNull
  public final RelativeLayout kitchen;
  @NonNull
  public final TextView kitchenNum;
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  public final RelativeLayout merchant;
  @NonNull
  public final TextView merchantNum;
  @NonNull
  public final TextView name;
  @NonNull
  public final Switch number;
  @NonNull
  public final TextView testPrint;
  @NonNull
  public final TextView title1;

  public ActivityBluetoothPrintBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Each cast relies on the table: R.id.kitchen was given slot 10, so bindings[10] becomes the
    // RelativeLayout in kitchen, and a view of another type there fails with ClassCastException.
    final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
    this.bluetoothName = (TextView) bindings[11];
    this.buyer = (RelativeLayout) bindings[7];
    this.buyerNum = (TextView) bindings[9];
    this.disconnect = (TextView) bindings[13];
    this.hint = (TextView) bindings[2];
    this.kitchen = (RelativeLayout) bindings[10];
    this.kitchenNum = (TextView) bindings[12];
    this.mboundView0 = (LinearLayout) bindings[0];
    // The root's tag is cleared before setRootTag stores this binding on the root view.
    this.mboundView0.setTag(null);
    this.merchant = (RelativeLayout) bindings[5];
    this.merchantNum = (TextView) bindings[6];
    this.name = (TextView) bindings[1];
    this.number = (Switch) bindings[8];
    this.testPrint = (TextView) bindings[3];
    this.title1 = (TextView) bindings[4];
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        // Overwrites the all-ones initial value with one bit; any nonzero value makes
        // hasPendingBindings report true.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variable fields exist, so nothing is stored and every id is answered with true.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Read and clear happen under one lock, so a flag set by invalidateAll on another thread is
      // not wiped between them.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
