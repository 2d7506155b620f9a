/*
 * Holds typed references to the views of one layout whose root is a CoordinatorLayout, exposed as
 * the public root field. The static table assigns 13 ids to slots 1 to 13, mapBindings fills 14
 * slots, and the constructor casts them into fields. invalidateAll, hasPendingBindings and
 * executeBindings share a dirty flag under the object lock; nothing is bound, so a pass only
 * clears it.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallemex.qiaocui.R;

public class ActivityCashierBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    // Three ids here resolve to RecyclerViews in the constructor: cartName at 1, cartInfo at 2 and
    // carContent at 8.
    sViewsWithIds.put(R.id.cartName, 1);
    sViewsWithIds.put(R.id.cartInfo, 2);
    sViewsWithIds.put(R.id.suspension_bar, 3);
    sViewsWithIds.put(R.id.tvTitle, 4);
    sViewsWithIds.put(R.id.design_bottom_sheet, 5);
    sViewsWithIds.put(R.id.llBottomTitle, 6);
    sViewsWithIds.put(R.id.clear, 7);
    sViewsWithIds.put(R.id.carContent, 8);
    sViewsWithIds.put(R.id.llCarButton, 9);
    sViewsWithIds.put(R.id.money, 10);
    sViewsWithIds.put(R.id.commit, 11);
    sViewsWithIds.put(R.id.card, 12);
    sViewsWithIds.put(R.id.cartNum, 13);
  }
  @NonNull
  public final RecyclerView carContent;
  @NonNull
  public final ImageView card;
  @NonNull
  public final RecyclerView cartInfo;
  @NonNull
  public final RecyclerView cartName;
  @NonNull
  public final TextView cartNum;
  @NonNull
  public final TextView clear;
  @NonNull
  public final Button commit;
  @NonNull
  public final RelativeLayout designBottomSheet;
  @NonNull
  public final LinearLayout llBottomTitle;
  @NonNull
  public final LinearLayout llCarButton;
  @NonNull
  public final TextView money;
  @NonNull
  public final CoordinatorLayout root;
  @NonNull
  public final RelativeLayout suspensionBar;
  @NonNull
  public final TextView tvTitle;

  public ActivityCashierBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Slot 0 is the root, so the 13 table entries need an array of 14.
    final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
    this.carContent = (RecyclerView) bindings[8];
    this.card = (ImageView) bindings[12];
    this.cartInfo = (RecyclerView) bindings[2];
    this.cartName = (RecyclerView) bindings[1];
    this.cartNum = (TextView) bindings[13];
    this.clear = (TextView) bindings[7];
    this.commit = (Button) bindings[11];
    this.designBottomSheet = (RelativeLayout) bindings[5];
    this.llBottomTitle = (LinearLayout) bindings[6];
    this.llCarButton = (LinearLayout) bindings[9];
    this.money = (TextView) bindings[10];
    // The root goes into the public root field; inside this constructor the bare name root means
    // the View parameter, so this.root is needed to reach the field.
    this.root = (CoordinatorLayout) bindings[0];
    this.root.setTag(null);
    this.suspensionBar = (RelativeLayout) bindings[3];
    this.tvTitle = (TextView) bindings[4];
    // Passes the parameter, not the field; the binding is stored on the root after its tag was
    // cleared above.
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        // Sets one bit in place of the all-ones initial value; requestRebind then schedules
        // executeBindings.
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
    // Holds no variable fields, so every id gets true and the value is discarded.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields are registered, so there is no change to handle.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
