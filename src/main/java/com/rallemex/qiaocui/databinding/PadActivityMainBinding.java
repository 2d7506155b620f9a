/*
 * Gives typed access to the views of a screen whose root is a LinearLayout. It holds a RadioGroup
 * with five RadioButtons, ten paired text and hint views, a print icon and label, a title, a
 * BotViewPager and a FrameLayout. The constructor gathers all 23 views in one mapBindings call and
 * stores each slot in its field. A single dirty flag, guarded by the instance lock, links
 * invalidateAll, hasPendingBindings and executeBindings. No data values are bound to these views.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.rallemex.bottlelib.view.BotViewPager;
import com.rallemex.qiaocui.R;

public class PadActivityMainBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The slot numbers here are the array indexes the constructor casts. For example,
        // R.id.content maps to 21 and becomes the BotViewPager field. Renumbering an entry means
        // changing the matching cast as well.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rg_root, 1);
        sViewsWithIds.put(R.id.barHome, 2);
        sViewsWithIds.put(R.id.barHX, 3);
        sViewsWithIds.put(R.id.barOrder, 4);
        sViewsWithIds.put(R.id.barWM, 5);
        sViewsWithIds.put(R.id.barYY, 6);
        sViewsWithIds.put(R.id.tvNews, 7);
        sViewsWithIds.put(R.id.tvNewsHint, 8);
        sViewsWithIds.put(R.id.tvOrder, 9);
        sViewsWithIds.put(R.id.tvOrderHint, 10);
        sViewsWithIds.put(R.id.tvHome, 11);
        sViewsWithIds.put(R.id.tvHomeHint, 12);
        sViewsWithIds.put(R.id.tvFind, 13);
        sViewsWithIds.put(R.id.tvFindHint, 14);
        sViewsWithIds.put(R.id.tvMe, 15);
        sViewsWithIds.put(R.id.tvMeHint, 16);
        sViewsWithIds.put(R.id.llContent, 17);
        sViewsWithIds.put(R.id.settingPrintIv, 18);
        sViewsWithIds.put(R.id.tvPrint, 19);
        sViewsWithIds.put(R.id.title, 20);
        sViewsWithIds.put(R.id.content, 21);
        sViewsWithIds.put(R.id.flContent, 22);
    }

    @NonNull
    public final RadioButton barHX;
    @NonNull
    public final RadioButton barHome;
    @NonNull
    public final RadioButton barOrder;
    @NonNull
    public final RadioButton barWM;
    @NonNull
    public final RadioButton barYY;
    @NonNull
    public final BotViewPager content;
    @NonNull
    public final FrameLayout flContent;
    @NonNull
    public final LinearLayout llContent;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * The field name is the camel-case form of the layout id rg_root, stored in slot 1.
     */
    @NonNull
    public final RadioGroup rgRoot;
    @NonNull
    public final ImageView settingPrintIv;
    @NonNull
    public final TextView title;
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
    public final TextView tvPrint;
    /**
     * Holds all bits set until the constructor's invalidateAll call sets it to 1.
     */
    private long mDirtyFlags = -1L;

    public PadActivityMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 23 is the root in slot 0 plus the 22 mapped ids in slots 1 to 22.
        final Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        this.barHX = (RadioButton)bindings[3];
        this.barHome = (RadioButton)bindings[2];
        this.barOrder = (RadioButton)bindings[4];
        this.barWM = (RadioButton)bindings[5];
        this.barYY = (RadioButton)bindings[6];
        // Field assignment order does not matter here; only the slot index has to match the id
        // table.
        this.content = (BotViewPager)bindings[21];
        this.flContent = (FrameLayout)bindings[22];
        this.llContent = (LinearLayout)bindings[17];
        this.mboundView0 = (LinearLayout)bindings[0];
        // The root reaches slot 0 through its layout tag, which is then cleared here.
        this.mboundView0.setTag(null);
        this.rgRoot = (RadioGroup)bindings[1];
        this.settingPrintIv = (ImageView)bindings[18];
        this.title = (TextView)bindings[20];
        this.tvFind = (TextView)bindings[13];
        this.tvFindHint = (TextView)bindings[14];
        this.tvHome = (TextView)bindings[11];
        this.tvHomeHint = (TextView)bindings[12];
        this.tvMe = (TextView)bindings[15];
        this.tvMeHint = (TextView)bindings[16];
        this.tvNews = (TextView)bindings[7];
        this.tvNewsHint = (TextView)bindings[8];
        this.tvOrder = (TextView)bindings[9];
        this.tvOrderHint = (TextView)bindings[10];
        this.tvPrint = (TextView)bindings[19];
        setRootTag(root);
        // Runs last so that every field is assigned before a rebind is requested.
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
            // Any nonzero flag value counts as pending, not only the value 1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flag in one locked step keeps a concurrent invalidateAll from
            // being lost between the read and the write.
            mDirtyFlags = 0;
        }
    }
}
