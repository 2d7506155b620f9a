/*
 * Declares three views, one ImageView and two TextViews, shared by two layout-specific subclasses.
 * Each subclass finds the views and passes them through the protected constructor, which stores
 * them unchanged in public final fields.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ActivityWxEntryBinding extends ViewDataBinding {

    protected ActivityWxEntryBinding(@Nullable DataBindingComponent bindingComponent, @Nullable View root0, int localFieldCount
        , ImageView payOver
        , TextView tsTvS
        , TextView tvTS
    ) {
        // localFieldCount is forwarded as given; both subclasses pass 0 because nothing is
        // observed.
        super(bindingComponent, root0, localFieldCount);
        this.payOver = payOver;
        this.tsTvS = tsTvS;
        this.tvTS = tvTS;
    }
    @NonNull
    public final ImageView payOver;
    @NonNull
    public final TextView tsTvS;
    @NonNull
    public final TextView tvTS;
}
