/*
 * Holds typed references to two text views and a RecyclerView of one layout, found once by
 * mapBindings in a 4-slot array built from the static id table. A lock-guarded dirty flag lets
 * invalidateAll schedule a pass that executeBindings only clears, since nothing is bound to
 * variables.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallemex.qiaocui.R;

public class ActivityBluetoothSearchBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    sViewsWithIds.put(R.id.hint, 1);
    sViewsWithIds.put(R.id.title1, 2);
    sViewsWithIds.put(R.id.content, 3);
  }
  @NonNull
  public final RecyclerView content;
  @NonNull
  public final TextView hint;
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  public final TextView title1;

  public ActivityBluetoothSearchBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Four slots are needed: slot 0 for the root LinearLayout plus the three ids above, so
    // R.id.content at 3 becomes the RecyclerView in content.
    final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
    this.content = (RecyclerView) bindings[3];
    this.hint = (TextView) bindings[1];
    this.mboundView0 = (LinearLayout) bindings[0];
    // The root's tag is cleared so that setRootTag can attach this binding to it.
    this.mboundView0.setTag(null);
    this.title1 = (TextView) bindings[2];
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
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
      dirtyFlags = mDirtyFlags;
      // After this clear, hasPendingBindings returns false until the next invalidateAll.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
