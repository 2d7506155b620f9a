/*
 * Binds a layout of thirty views: a RelativeLayout root, a twelve-key pad, a success panel,
 * counter controls, a list and several text and action views. The constructor asks mapBindings to
 * fill a thirty-slot array from the id table, then casts each slot into a public final field of
 * the matching widget type. No variables are bound. invalidateAll, hasPendingBindings and
 * executeBindings only set, test and clear one dirty-flag word under this object's lock, so the
 * class serves purely as typed view lookup.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallemex.qiaocui.R;

public class PadFragmentWriteOffBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 29 in this table, with 0 for the root, give the count 30 passed to
        // mapBindings. Slots follow layout order rather than field order, so txtAmount sits at 1
        // and add at 24.
        sViewsWithIds.put(R.id.txtAmount, 1);
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.txt_pay_amount, 3);
        sViewsWithIds.put(R.id.llKeyboard, 4);
        // The keypad ids take slots 5 to 16 in the order btn_1 to btn_9, clear, btn_0, btn_d. The
        // digit in a name is not its slot, so btn_0 is at 15, not 4 or 14.
        sViewsWithIds.put(R.id.btn_1, 5);
        sViewsWithIds.put(R.id.btn_2, 6);
        sViewsWithIds.put(R.id.btn_3, 7);
        sViewsWithIds.put(R.id.btn_4, 8);
        sViewsWithIds.put(R.id.btn_5, 9);
        sViewsWithIds.put(R.id.btn_6, 10);
        sViewsWithIds.put(R.id.btn_7, 11);
        sViewsWithIds.put(R.id.btn_8, 12);
        sViewsWithIds.put(R.id.btn_9, 13);
        sViewsWithIds.put(R.id.clear, 14);
        sViewsWithIds.put(R.id.btn_0, 15);
        sViewsWithIds.put(R.id.btn_d, 16);
        sViewsWithIds.put(R.id.tvNext, 17);
        sViewsWithIds.put(R.id.llWriteOffOk, 18);
        sViewsWithIds.put(R.id.ivOk, 19);
        sViewsWithIds.put(R.id.tvOk, 20);
        sViewsWithIds.put(R.id.offsetRollNumber, 21);
        sViewsWithIds.put(R.id.delete, 22);
        sViewsWithIds.put(R.id.number, 23);
        sViewsWithIds.put(R.id.add, 24);
        sViewsWithIds.put(R.id.rvTitle, 25);
        sViewsWithIds.put(R.id.time, 26);
        sViewsWithIds.put(R.id.commit, 27);
        sViewsWithIds.put(R.id.tvBack, 28);
        sViewsWithIds.put(R.id.saoSao, 29);
    }
    // views
    @NonNull
    public final ImageButton add;
    @NonNull
    public final TextView btn0;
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
    public final TextView clear;
    @NonNull
    public final LinearLayout commit;
    @NonNull
    public final ImageButton delete;
    @NonNull
    public final ImageView ivOk;
    @NonNull
    public final LinearLayout llKeyboard;
    @NonNull
    public final LinearLayout llWriteOffOk;
    /**
     * Private root in slot 0. Unlike the other views it has no public field, and callers reach it
     * through getRoot instead.
     */
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView number;
    @NonNull
    public final TextView offsetRollNumber;
    @NonNull
    public final RecyclerView rvTitle;
    @NonNull
    public final TextView saoSao;
    @NonNull
    public final TextView time;
    @NonNull
    public final TextView tvBack;
    /**
     * Typed as Button, so the view with id tvNext in this layout must be a Button or a subclass of
     * it, or the constructor's cast throws.
     */
    @NonNull
    public final Button tvNext;
    @NonNull
    public final TextView tvOk;
    @NonNull
    public final LinearLayout txtAmount;
    @NonNull
    public final TextView txtPayAmount;
    private long mDirtyFlags = -1L;

    public PadFragmentWriteOffBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 30 covers slots 0 to 29. Adding an id to the table needs this count raised and a
        // matching cast added below.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds);
        this.add = (ImageButton) bindings[24];
        this.btn0 = (TextView) bindings[15];
        this.btn1 = (TextView) bindings[5];
        this.btn2 = (TextView) bindings[6];
        this.btn3 = (TextView) bindings[7];
        this.btn4 = (TextView) bindings[8];
        this.btn5 = (TextView) bindings[9];
        this.btn6 = (TextView) bindings[10];
        this.btn7 = (TextView) bindings[11];
        this.btn8 = (TextView) bindings[12];
        this.btn9 = (TextView) bindings[13];
        this.btnD = (ImageButton) bindings[16];
        this.clear = (TextView) bindings[14];
        this.commit = (LinearLayout) bindings[27];
        this.delete = (ImageButton) bindings[22];
        this.ivOk = (ImageView) bindings[19];
        this.llKeyboard = (LinearLayout) bindings[4];
        this.llWriteOffOk = (LinearLayout) bindings[18];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root view's tag once mapping is done. setRootTag then links this binding to
        // the root view.
        this.mboundView0.setTag(null);
        this.name = (TextView) bindings[2];
        this.number = (TextView) bindings[23];
        this.offsetRollNumber = (TextView) bindings[21];
        this.rvTitle = (RecyclerView) bindings[25];
        this.saoSao = (TextView) bindings[29];
        this.time = (TextView) bindings[26];
        this.tvBack = (TextView) bindings[28];
        this.tvNext = (Button) bindings[17];
        this.tvOk = (TextView) bindings[20];
        this.txtAmount = (LinearLayout) bindings[1];
        this.txtPayAmount = (TextView) bindings[3];
        setRootTag(root);
        // Called after all thirty fields are assigned, so a scheduled rebind never sees a null
        // field. It also drops the flags from all bits to bit 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Resetting under the lock means hasPendingBindings returns false afterwards unless
            // invalidateAll runs again. No view is updated here, so the fields keep whatever the
            // layout or calling code set.
            mDirtyFlags = 0;
        }
    }
}
