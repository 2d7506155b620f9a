/*
 * Collects the 19 views of one layout, a ScrollView root plus 18 views with ids, into public final
 * fields. The views are ImageViews, TextViews, EditTexts, a LinearLayout, a RelativeLayout and a
 * Button. The static table numbers the ids, and mapBindings walks the inflated tree to fill an
 * array by those numbers. The constructor casts each slot into its field, then attaches the
 * binding to the root and calls invalidateAll. The dirty flag is shared by invalidateAll,
 * hasPendingBindings and executeBindings under a lock on this.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.rallemex.qiaocui.R;

public class ActivityPayCompetenceChargeInfoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No included layout has a binding, so null is passed for includes.
        sIncludes = null;
        // Slots follow the id order listed here, for example ivPerson 1, line1 2 and nextStep 18.
        // These numbers belong only to this class, and another binding may number the same ids
        // differently.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivPerson, 1);
        sViewsWithIds.put(R.id.line1, 2);
        sViewsWithIds.put(R.id.ivShop, 3);
        sViewsWithIds.put(R.id.line2, 4);
        sViewsWithIds.put(R.id.ivPay, 5);
        sViewsWithIds.put(R.id.line3, 6);
        sViewsWithIds.put(R.id.ivSend, 7);
        sViewsWithIds.put(R.id.llIm, 8);
        sViewsWithIds.put(R.id.ivDishes, 9);
        sViewsWithIds.put(R.id.rlIm, 10);
        sViewsWithIds.put(R.id.image, 11);
        sViewsWithIds.put(R.id.imDelete, 12);
        sViewsWithIds.put(R.id.title, 13);
        sViewsWithIds.put(R.id.wayType, 14);
        sViewsWithIds.put(R.id.district, 15);
        sViewsWithIds.put(R.id.type, 16);
        sViewsWithIds.put(R.id.theLastStep, 17);
        sViewsWithIds.put(R.id.nextStep, 18);
    }

    // views
    @NonNull
    public final android.widget.EditText district;
    @NonNull
    public final android.widget.ImageView imDelete;
    @NonNull
    public final android.widget.ImageView image;
    @NonNull
    public final android.widget.ImageView ivDishes;
    @NonNull
    public final android.widget.ImageView ivPay;
    @NonNull
    public final android.widget.ImageView ivPerson;
    @NonNull
    public final android.widget.ImageView ivSend;
    @NonNull
    public final android.widget.ImageView ivShop;
    @NonNull
    public final android.widget.TextView line1;
    @NonNull
    public final android.widget.TextView line2;
    @NonNull
    public final android.widget.TextView line3;
    @NonNull
    public final android.widget.LinearLayout llIm;
    /**
     * The root ScrollView in slot 0 stays private; the constructor needs it only to clear its tag.
     */
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    public final android.widget.TextView nextStep;
    @NonNull
    public final android.widget.RelativeLayout rlIm;
    @NonNull
    public final android.widget.Button theLastStep;
    @NonNull
    public final android.widget.EditText title;
    @NonNull
    public final android.widget.EditText type;
    @NonNull
    public final android.widget.EditText wayType;

    public ActivityPayCompetenceChargeInfoBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 observable fields means the base class tracks no variables for this layout.
        super(bindingComponent, root, 0);
        // 19 slots: the highest id slot, 18 for nextStep, plus the root at 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        // A cast fails with ClassCastException if the layout's view at that id is of another
        // class, for example if theLastStep is not a Button.
        this.district = (android.widget.EditText) bindings[15];
        this.imDelete = (android.widget.ImageView) bindings[12];
        this.image = (android.widget.ImageView) bindings[11];
        this.ivDishes = (android.widget.ImageView) bindings[9];
        this.ivPay = (android.widget.ImageView) bindings[5];
        this.ivPerson = (android.widget.ImageView) bindings[1];
        this.ivSend = (android.widget.ImageView) bindings[7];
        this.ivShop = (android.widget.ImageView) bindings[3];
        this.line1 = (android.widget.TextView) bindings[2];
        this.line2 = (android.widget.TextView) bindings[4];
        this.line3 = (android.widget.TextView) bindings[6];
        this.llIm = (android.widget.LinearLayout) bindings[8];
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // The tag is cleared so that setRootTag below can place this binding on the root view.
        this.mboundView0.setTag(null);
        this.nextStep = (android.widget.TextView) bindings[18];
        this.rlIm = (android.widget.RelativeLayout) bindings[10];
        this.theLastStep = (android.widget.Button) bindings[17];
        this.title = (android.widget.EditText) bindings[13];
        this.type = (android.widget.EditText) bindings[16];
        this.wayType = (android.widget.EditText) bindings[14];
        setRootTag(root);
        // invalidateAll comes after every field is assigned, so the rebind it requests runs on a
        // complete binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only defined flag, so 0x1 covers all of this layout's bindings.
            mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings rather than calling it directly.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value is pending, including the all-ones start value that the field
            // holds before the constructor narrows it.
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
            // Both steps run under one lock, so an invalidateAll racing this pass is either
            // consumed now or left set for the next pass.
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
