/*
 * Abstract binding base that holds the seven views of an order row as public final fields: a
 * container, an order-type ImageView, and money, name, number, status and time TextViews. A
 * subclass finds these views in its own layout and passes them to the protected constructor, which
 * stores them.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shared base for the order row layouts. Each subclass maps its own layout onto these fields.
 */
public abstract class ItemOrderBinding extends ViewDataBinding {
    // views
    @NonNull
    public final LinearLayout item;
    @NonNull
    public final TextView money;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView number;
    @NonNull
    public final ImageView orderTypeIv;
    @NonNull
    public final TextView status;
    @NonNull
    public final TextView time;

    /**
     * localFieldCount is the number of observable variables the subclass watches, passed on to
     * ViewDataBinding. The views are stored exactly as given, so each argument must be the
     * matching view from the subclass's layout.
     */
    protected ItemOrderBinding(@Nullable DataBindingComponent bindingComponent, @Nullable View root, int localFieldCount
        , LinearLayout item, TextView money, TextView name, TextView number, ImageView orderTypeIv
        , TextView status, TextView time) {
        super(bindingComponent, root, localFieldCount);
        this.item = item;
        this.money = money;
        this.name = name;
        this.number = number;
        this.orderTypeIv = orderTypeIv;
        this.status = status;
        this.time = time;
    }
}
