/*
 * Declares sixteen views of one dialog layout. These are a CardView, five LinearLayouts, three
 * EditTexts, three label TextViews and four other TextViews. Subclasses locate the views and pass
 * them to the protected constructor, which stores each in the field of the same name. Parameters
 * come in alphabetical order of field name. Several neighbouring parameters share a type, so
 * passing two in swapped order would still compile but wire the wrong view into a field.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class DialogDiningTypeBinding extends ViewDataBinding {

    protected DialogDiningTypeBinding(@Nullable DataBindingComponent bindingComponent, @Nullable View root0, int localFieldCount
        , TextView cancel
        , TextView commit
        , TextView hint
        , CardView item
        , TextView label1
        , TextView label2
        , TextView label3
        , TextView line
        , LinearLayout ll1
        , LinearLayout ll2
        , LinearLayout ll3
        , LinearLayout llEdit
        , LinearLayout llHint
        , EditText tvName
        , EditText tvNum
        , EditText tvType
    ) {
        // localFieldCount is passed through unchanged; both subclasses use 0.
        super(bindingComponent, root0, localFieldCount);
        // Assignment order does not matter here, because each field simply keeps the argument of
        // the same name.
        this.cancel = cancel;
        this.commit = commit;
        this.hint = hint;
        this.item = item;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.line = line;
        this.ll1 = ll1;
        this.ll2 = ll2;
        this.ll3 = ll3;
        this.llEdit = llEdit;
        this.llHint = llHint;
        this.tvName = tvName;
        this.tvNum = tvNum;
        this.tvType = tvType;
    }
    @NonNull
    public final TextView cancel;
    @NonNull
    public final TextView commit;
    @NonNull
    public final TextView hint;
    @NonNull
    public final CardView item;
    @NonNull
    public final TextView label1;
    @NonNull
    public final TextView label2;
    @NonNull
    public final TextView label3;
    @NonNull
    public final TextView line;
    @NonNull
    public final LinearLayout ll1;
    @NonNull
    public final LinearLayout ll2;
    @NonNull
    public final LinearLayout ll3;
    @NonNull
    public final LinearLayout llEdit;
    @NonNull
    public final LinearLayout llHint;
    @NonNull
    public final EditText tvName;
    @NonNull
    public final EditText tvNum;
    @NonNull
    public final EditText tvType;
}
