/*
 * Collects the 22 views of one layout, a ScrollView root plus 21 views with ids, into public final
 * fields. The views are ImageViews, TextViews, EditTexts, a LinearLayout, a RelativeLayout and a
 * Button. The static id table gives each view a slot, mapBindings fills an array of that size from
 * the inflated tree, and the constructor casts each slot into its field. It then attaches this
 * binding to the root and calls invalidateAll. The dirty flag it sets is read by
 * hasPendingBindings and cleared by executeBindings, each under a lock on this.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.rallemex.qiaocui.R;

public class ActivityPayCompetenceMerchantInfoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No included layout has its own binding, so includes are null.
        sIncludes = null;
        // Slot numbers are local to this table; here wayType is slot 13 and title slot 14, and
        // price, etExpiryDate and etExpiryDateCode take 17 to 19.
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
        // This order puts wayType ahead of title, so the constructor must read wayType from 13 and
        // title from 14.
        sViewsWithIds.put(R.id.wayType, 13);
        sViewsWithIds.put(R.id.title, 14);
        sViewsWithIds.put(R.id.district, 15);
        sViewsWithIds.put(R.id.type, 16);
        sViewsWithIds.put(R.id.price, 17);
        sViewsWithIds.put(R.id.etExpiryDate, 18);
        sViewsWithIds.put(R.id.etExpiryDateCode, 19);
        sViewsWithIds.put(R.id.theLastStep, 20);
        sViewsWithIds.put(R.id.nextStep, 21);
    }

    // views
    @NonNull
    public final android.widget.EditText district;
    @NonNull
    public final android.widget.EditText etExpiryDate;
    @NonNull
    public final android.widget.EditText etExpiryDateCode;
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
     * The root ScrollView at slot 0 is private because the constructor uses it only to clear its
     * tag.
     */
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    public final android.widget.TextView nextStep;
    @NonNull
    public final android.widget.EditText price;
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

    public ActivityPayCompetenceMerchantInfoBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 tells ViewDataBinding that no observable fields need listeners.
        super(bindingComponent, root, 0);
        // 22 slots: nextStep at 21 is the highest id slot, plus one for the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
        // Each cast has to match the view's class in the layout, or construction throws
        // ClassCastException; a field reading the wrong slot would fail the same way when the
        // types differ.
        this.district = (android.widget.EditText) bindings[15];
        this.etExpiryDate = (android.widget.EditText) bindings[18];
        this.etExpiryDateCode = (android.widget.EditText) bindings[19];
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
        // Clearing the root's tag lets setRootTag store this binding on that view.
        this.mboundView0.setTag(null);
        this.nextStep = (android.widget.TextView) bindings[21];
        this.price = (android.widget.EditText) bindings[17];
        this.rlIm = (android.widget.RelativeLayout) bindings[10];
        this.theLastStep = (android.widget.Button) bindings[20];
        this.title = (android.widget.EditText) bindings[14];
        this.type = (android.widget.EditText) bindings[16];
        this.wayType = (android.widget.EditText) bindings[13];
        setRootTag(root);
        // This is the last step, after all fields are set, so the rebind it requests sees every
        // view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0 exists, so 0x1 marks the whole layout dirty.
            mDirtyFlags = 0x1L;
        }
        // The rebind is requested here and executed later through executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                // Nonzero means a rebind is pending, whether from the all-ones start value or from
                // invalidateAll.
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing in one locked step means a concurrent invalidateAll is never
            // lost between the read and the clear.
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
