/*
 * Holds typed references to 27 identified views of one layout, plus its root LinearLayout. The
 * constructor calls mapBindings once to walk the inflated tree. That call fills an array whose
 * slot for each view comes from sViewsWithIds, with the root in slot 0. The constructor then casts
 * every slot into a public final field. No variables or expressions are bound, so the remaining
 * methods only set, test and clear a flag that says a rebind is pending.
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
import android.widget.TextView;

import com.rallemex.qiaocui.R;

public class ActivityWriteOffBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each layout id gets a fixed slot in the bindings array. Slot 0 belongs to the root, so
        // numbering here runs from 1 to 27, one less than the size 28 given to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtAmount, 1);
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.txt_pay_amount, 3);
        sViewsWithIds.put(R.id.llKeyboard, 4);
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
    }

    /**
     * Starts at -1, with every bit set, so hasPendingBindings is true from the first moment.
     * invalidateAll later writes only bit 0x1, and executeBindings resets the value to 0.
     */
    private long mDirtyFlags = -1L;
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
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView number;
    @NonNull
    public final TextView offsetRollNumber;
    @NonNull
    public final RecyclerView rvTitle;
    @NonNull
    public final TextView time;
    @NonNull
    public final Button tvNext;
    @NonNull
    public final TextView tvOk;
    @NonNull
    public final LinearLayout txtAmount;
    @NonNull
    public final TextView txtPayAmount;
    @NonNull
    private final LinearLayout rootView;

    public ActivityWriteOffBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the count of observable fields the base class tracks; nothing here is observed.
        super(bindingComponent, root, 0);
        // The array must be complete before any field is assigned, because every field below reads
        // its view from one slot of it.
        final Object[] bindings = mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds);
        // Each cast uses the slot from sViewsWithIds. For example, R.id.add was given 24, so add
        // reads bindings[24]. A view of another type under that id throws ClassCastException here.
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
        // Slot 0 is the root view itself. Its layout tag is cleared so that setRootTag below can
        // record this binding on it.
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag(null);
        this.name = (TextView) bindings[2];
        this.number = (TextView) bindings[23];
        this.offsetRollNumber = (TextView) bindings[21];
        this.rvTitle = (RecyclerView) bindings[25];
        this.time = (TextView) bindings[26];
        this.tvNext = (Button) bindings[17];
        this.tvOk = (TextView) bindings[20];
        this.txtAmount = (LinearLayout) bindings[1];
        this.txtPayAmount = (TextView) bindings[3];
        // This must come after every field is assigned. invalidateAll schedules a binding pass
        // that may run against this object.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The write happens under this object's monitor, the same one executeBindings uses to read
        // and clear the flag. A clear therefore cannot interleave with this write.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Asks the base class to schedule executeBindings; the flag set above keeps
        // hasPendingBindings true until that runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, including the initial -1.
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
            // Copying and clearing happen in one locked step. An invalidateAll that arrives during
            // a pass therefore sets 0x1 again and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
