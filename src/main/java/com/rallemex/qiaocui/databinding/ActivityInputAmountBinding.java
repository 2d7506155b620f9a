/*
 * Declares an abstract base binding for a keypad layout: eleven digit TextViews (0 to 9 and 00),
 * the btnD ImageButton, btnT, clear and commit TextViews, and the txtAmount and txtPayAmount
 * views. It holds no id table and no dirty flags itself. A subclass looks up the views and passes
 * them in, and localFieldCount goes straight to ViewDataBinding.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class ActivityInputAmountBinding extends ViewDataBinding {
    @NonNull
    public final TextView btn00;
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
    public final TextView btnT;
    @NonNull
    public final TextView clear;
    @NonNull
    public final TextView commit;
    @NonNull
    public final LinearLayout txtAmount;
    @NonNull
    public final TextView txtPayAmount;

    /**
     * The parameters list btn0 before btn00, unlike the field order, but each is assigned by name,
     * so only the caller's argument order matters. bindingComponent and root are marked nullable
     * here.
     */
    protected ActivityInputAmountBinding(@Nullable DataBindingComponent bindingComponent, @Nullable View root, int localFieldCount, TextView btn0, TextView btn00, TextView btn1, TextView btn2, TextView btn3, TextView btn4, TextView btn5, TextView btn6, TextView btn7, TextView btn8, TextView btn9, ImageButton btnD, TextView btnT, TextView clear, TextView commit, LinearLayout txtAmount, TextView txtPayAmount) {
        super(bindingComponent, root, localFieldCount);
        this.btn00 = btn00;
        this.btn0 = btn0;
        this.btn1 = btn1;
        this.btn2 = btn2;
        this.btn3 = btn3;
        this.btn4 = btn4;
        this.btn5 = btn5;
        this.btn6 = btn6;
        this.btn7 = btn7;
        this.btn8 = btn8;
        this.btn9 = btn9;
        this.btnD = btnD;
        this.btnT = btnT;
        this.clear = clear;
        this.commit = commit;
        this.txtAmount = txtAmount;
        this.txtPayAmount = txtPayAmount;
    }
}
