/*
 * Gives both main-screen bindings one set of public view fields: five radio buttons in a
 * RadioGroup, a pair of TextViews per button, and a BotViewPager for the pages. Subclasses find
 * the views in their own layout and pass them up through the protected constructor, which stores
 * each one in a final field.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.rallemex.bottlelib.view.BotViewPager;

/**
 * Shared base for the main screen layouts (phone and sw600dp). Each subclass maps its own layout
 * onto these fields.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
    // views
    @NonNull
    public final RadioButton barFind;
    @NonNull
    public final RadioButton barHome;
    @NonNull
    public final RadioButton barMe;
    @NonNull
    public final RadioButton barNews;
    @NonNull
    public final RadioButton barOrder;
    @NonNull
    public final RadioGroup rgRoot;
    @NonNull
    public final TextView tvFind;
    @NonNull
    public final TextView tvFindHint;
    @NonNull
    public final TextView tvHome;
    @NonNull
    public final TextView tvHomeHint;
    @NonNull
    public final TextView tvMe;
    @NonNull
    public final TextView tvMeHint;
    @NonNull
    public final TextView tvNews;
    @NonNull
    public final TextView tvNewsHint;
    @NonNull
    public final TextView tvOrder;
    @NonNull
    public final TextView tvOrderHint;
    @NonNull
    public final BotViewPager vpContent;

    /**
     * Parameters come in alphabetical field order (barFind, barHome, barMe, ... vpContent), not
     * layout order, so each subclass must pass its cast views in exactly this sequence. Swapping
     * two views of the same type would still compile but show the wrong view.
     */
    protected ActivityMainBinding(@Nullable DataBindingComponent bindingComponent, @Nullable View root, int localFieldCount
        , RadioButton barFind, RadioButton barHome, RadioButton barMe, RadioButton barNews, RadioButton barOrder
        , RadioGroup rgRoot, TextView tvFind, TextView tvFindHint, TextView tvHome, TextView tvHomeHint
        , TextView tvMe, TextView tvMeHint, TextView tvNews, TextView tvNewsHint, TextView tvOrder
        , TextView tvOrderHint, BotViewPager vpContent) {
        // localFieldCount goes to ViewDataBinding unchanged, and the phone subclass passes 0.
        super(bindingComponent, root, localFieldCount);
        this.barFind = barFind;
        this.barHome = barHome;
        this.barMe = barMe;
        this.barNews = barNews;
        this.barOrder = barOrder;
        this.rgRoot = rgRoot;
        this.tvFind = tvFind;
        this.tvFindHint = tvFindHint;
        this.tvHome = tvHome;
        this.tvHomeHint = tvHomeHint;
        this.tvMe = tvMe;
        this.tvMeHint = tvMeHint;
        this.tvNews = tvNews;
        this.tvNewsHint = tvNewsHint;
        this.tvOrder = tvOrder;
        this.tvOrderHint = tvOrderHint;
        this.vpContent = vpContent;
    }
}
