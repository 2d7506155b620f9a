/*
 * Declares the shared view fields for a shop-selection row so that callers can use either layout
 * variant through one type. The subclasses map their own layouts and pass the views into this
 * constructor.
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

public abstract class ItemSelectShopBinding extends ViewDataBinding {
    // views
    @NonNull
    public final TextView addShop;
    @NonNull
    public final LinearLayout item;
    @NonNull
    public final LinearLayout llShop;
    /**
     * Nullable because ItemSelectShopBindingImpl passes null here and only
     * ItemSelectShopBindingSw600dpImpl supplies an ImageView. Callers must check it before use.
     */
    @Nullable
    public final ImageView shopIv;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvViceName;


    /**
     * Stores the views exactly as the subclass passes them, without lookups or checks, so
     * slot-to-field correctness rests on each subclass.
     */
    protected ItemSelectShopBinding(@Nullable DataBindingComponent bindingComponent, @Nullable View root, int localFieldCount
        , TextView addShop, LinearLayout item, LinearLayout llShop, ImageView shopIv, TextView tvName
        , TextView tvViceName) {
        super(bindingComponent, root, localFieldCount);
        this.addShop = addShop;
        this.item = item;
        this.llShop = llShop;
        this.shopIv = shopIv;
        this.tvName = tvName;
        this.tvViceName = tvViceName;
    }
}
