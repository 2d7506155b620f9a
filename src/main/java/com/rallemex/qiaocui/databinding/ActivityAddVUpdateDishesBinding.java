/*
 * Gives the owning screen direct, typed access to the views of one form layout through final
 * fields: text inputs, two Switch views, image views, and commit and delete controls. The
 * constructor maps the view tree once into an array, using the slot numbers in sViewsWithIds, and
 * casts each slot to its field. No variables are bound, so reading input and filling values is
 * done by callers through these fields. The root ScrollView is private and is reachable only
 * through getRoot.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import com.rallemex.qiaocui.R;

public class ActivityAddVUpdateDishesBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final EditText boxPrice;
    @NonNull
    public final Button commit;
    @NonNull
    public final TextView delete;
    @NonNull
    public final EditText depict;
    @NonNull
    public final TextView empty;
    @NonNull
    public final ImageView imDelete;
    @NonNull
    public final ImageView image;
    @NonNull
    public final ImageView ivDishes;
    @NonNull
    public final LinearLayout llIm;
    @NonNull
    public final LinearLayout llStock;
    @NonNull
    public final Switch number;
    @NonNull
    public final EditText price;
    @NonNull
    public final RelativeLayout rlIm;
    @NonNull
    public final EditText standard;
    @NonNull
    public final Switch status;
    @NonNull
    public final EditText stock;
    @NonNull
    public final TextView theFull;
    @NonNull
    public final EditText title;
    @NonNull
    public final EditText type;
    private long mDirtyFlags;
    @NonNull
    private final ScrollView rootLayout;

    static {
        // Each number is the array slot the constructor reads for that view. For example,
        // R.id.boxPrice maps to 16, so boxPrice is cast from bindings[16].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llIm, 1);
        sViewsWithIds.put(R.id.ivDishes, 2);
        sViewsWithIds.put(R.id.rlIm, 3);
        sViewsWithIds.put(R.id.image, 4);
        sViewsWithIds.put(R.id.imDelete, 5);
        sViewsWithIds.put(R.id.title, 6);
        sViewsWithIds.put(R.id.type, 7);
        sViewsWithIds.put(R.id.price, 8);
        sViewsWithIds.put(R.id.number, 9);
        sViewsWithIds.put(R.id.llStock, 10);
        sViewsWithIds.put(R.id.stock, 11);
        sViewsWithIds.put(R.id.empty, 12);
        sViewsWithIds.put(R.id.theFull, 13);
        sViewsWithIds.put(R.id.standard, 14);
        sViewsWithIds.put(R.id.depict, 15);
        sViewsWithIds.put(R.id.boxPrice, 16);
        sViewsWithIds.put(R.id.status, 17);
        sViewsWithIds.put(R.id.commit, 18);
        sViewsWithIds.put(R.id.delete, 19);
    }

    public ActivityAddVUpdateDishesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // All flags start set. invalidateAll then leaves 1 and schedules a rebind, so the binding
        // counts as pending until executeBindings runs.
        this.mDirtyFlags = -1L;
        // 20 slots: the root at 0 plus nineteen ids numbered 1 to 19. Adding a view needs a new
        // number in the static map, a larger count here and a matching cast. Otherwise a cast
        // reads the wrong slot, or the array is too short.
        Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.boxPrice = (EditText) bindings[16];
        this.commit = (Button) bindings[18];
        this.delete = (TextView) bindings[19];
        this.depict = (EditText) bindings[15];
        this.empty = (TextView) bindings[12];
        this.imDelete = (ImageView) bindings[5];
        this.image = (ImageView) bindings[4];
        this.ivDishes = (ImageView) bindings[2];
        this.llIm = (LinearLayout) bindings[1];
        this.llStock = (LinearLayout) bindings[10];
        // The root is read from slot 0, which mapBindings fills with the view passed in.
        this.rootLayout = (ScrollView) bindings[0];
        // Clears the mapping tag on the root before setRootTag below stores this binding there.
        this.rootLayout.setTag(null);
        // Each cast must match the view's class in the layout, or creating the binding throws
        // ClassCastException.
        this.number = (Switch) bindings[9];
        this.price = (EditText) bindings[8];
        this.rlIm = (RelativeLayout) bindings[3];
        this.standard = (EditText) bindings[14];
        this.status = (Switch) bindings[17];
        this.stock = (EditText) bindings[11];
        this.theFull = (TextView) bindings[13];
        this.title = (EditText) bindings[6];
        this.type = (EditText) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    protected void executeBindings() {
        synchronized (this) {
            // Only clears the pending flags; nothing is pushed to the views.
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
        // True from construction or invalidateAll until the next executeBindings resets the flags.
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }
}
