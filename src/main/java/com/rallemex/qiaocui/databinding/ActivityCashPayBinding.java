/*
 * Holds typed references to the views of one layout. The static table maps 18 view ids to slots,
 * mapBindings fills a 19-slot array from the ScrollView root down, and the constructor casts each
 * slot into a field. A lock-guarded dirty flag is set by invalidateAll and cleared by
 * executeBindings; no variables or observed fields exist.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rallemex.qiaocui.R;

public class ActivityCashPayBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    sViewsWithIds.put(R.id.money, 1);
    sViewsWithIds.put(R.id.actualMoney, 2);
    sViewsWithIds.put(R.id.edChange, 3);
    // Slots follow the table, not the digits: btn_7 is 12 because clear and btn_d take 10 and 11,
    // and btn_00 (15) comes before btn_0 (16).
    sViewsWithIds.put(R.id.btn_1, 4);
    sViewsWithIds.put(R.id.btn_2, 5);
    sViewsWithIds.put(R.id.btn_3, 6);
    sViewsWithIds.put(R.id.btn_4, 7);
    sViewsWithIds.put(R.id.btn_5, 8);
    sViewsWithIds.put(R.id.btn_6, 9);
    sViewsWithIds.put(R.id.clear, 10);
    sViewsWithIds.put(R.id.btn_d, 11);
    sViewsWithIds.put(R.id.btn_7, 12);
    sViewsWithIds.put(R.id.btn_8, 13);
    sViewsWithIds.put(R.id.btn_9, 14);
    sViewsWithIds.put(R.id.btn_00, 15);
    sViewsWithIds.put(R.id.btn_0, 16);
    sViewsWithIds.put(R.id.btn_t, 17);
    sViewsWithIds.put(R.id.commit, 18);
  }
  @NonNull
  public final TextView actualMoney;
  @NonNull
  public final TextView btn0;
  @NonNull
  public final TextView btn00;
  @NonNull
  public final TextView btn1;
  @NonNull
  public final TextView btn2;
  @NonNull
  public final TextView btn3;
  @NonNull
  public final TextView btn4;
  @NonNull
  public final TextView btn5;
  @NonNull
  public final TextView btn6;
  @NonNull
  public final TextView btn7;
  @NonNull
  public final TextView btn8;
  @NonNull
  public final TextView btn9;
  @NonNull
  public final ImageButton btnD;
  @NonNull
  public final TextView btnT;
  @NonNull
  public final TextView clear;
  @NonNull
  public final TextView commit;
  @NonNull
  public final TextView edChange;
  @NonNull
  private final ScrollView mboundView0;
  @NonNull
  public final TextView money;

  public ActivityCashPayBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // 19 is the 18 table slots plus slot 0 for the root.
    final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
    this.actualMoney = (TextView) bindings[2];
    // btn0 reads slot 16 and btn00 reads slot 15, matching the table; swapping them would swap the
    // two views without any error, since both are TextViews.
    this.btn0 = (TextView) bindings[16];
    this.btn00 = (TextView) bindings[15];
    this.btn1 = (TextView) bindings[4];
    this.btn2 = (TextView) bindings[5];
    this.btn3 = (TextView) bindings[6];
    this.btn4 = (TextView) bindings[7];
    this.btn5 = (TextView) bindings[8];
    this.btn6 = (TextView) bindings[9];
    this.btn7 = (TextView) bindings[12];
    this.btn8 = (TextView) bindings[13];
    this.btn9 = (TextView) bindings[14];
    // The only ImageButton; slot 11 must hold that type or this cast fails.
    this.btnD = (ImageButton) bindings[11];
    this.btnT = (TextView) bindings[17];
    this.clear = (TextView) bindings[10];
    this.commit = (TextView) bindings[18];
    this.edChange = (TextView) bindings[3];
    this.mboundView0 = (ScrollView) bindings[0];
    // Clearing the root's tag comes before setRootTag, which stores this binding on the root view.
    this.mboundView0.setTag(null);
    this.money = (TextView) bindings[1];
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value counts as pending, so this one bit keeps hasPendingBindings true until
        // the scheduled pass runs.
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
    // Every id is answered with true and the value is not kept, since no variable fields exist.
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
      // Reading and zeroing share one lock, so a concurrent invalidateAll is not lost between
      // them.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
