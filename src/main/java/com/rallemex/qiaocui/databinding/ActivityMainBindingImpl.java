/*
 * Builds the phone main-screen binding. The public constructor maps the layout's views into an
 * array, and the private one casts them and passes them to ActivityMainBinding; then the root is
 * tagged and a first pass is scheduled. mDirtyFlags is the only state: invalidateAll sets it,
 * hasPendingBindings reads it and executeBindings clears it, all under the binding's own monitor.
 */
package com.rallemex.qiaocui.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.rallemex.qiaocui.R;

/**
 * Binding for the phone variant of the main layout. Views come from the parent's constructor,
 * and this class only owns the root LinearLayout.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Filled once in the static block below and only read by mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slots in the bindings array. Each slot must be unique
        // and below the count passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        // rg_root is the only id written with an underscore, while its field is rgRoot, so the
        // slot links the two, not the name.
        sViewsWithIds.put(R.id.rg_root, 1);
        sViewsWithIds.put(R.id.barHome, 2);
        sViewsWithIds.put(R.id.barNews, 3);
        sViewsWithIds.put(R.id.barOrder, 4);
        sViewsWithIds.put(R.id.barFind, 5);
        sViewsWithIds.put(R.id.barMe, 6);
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
        // vpContent takes the last slot, 17, and is the one view cast to BotViewPager.
        sViewsWithIds.put(R.id.vpContent, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * The dirty flags start as all ones from the field initializer, and invalidateAll then narrows
     * them to 0x1. Both values count as pending.
     */
    public ActivityMainBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is one more than the highest slot used (17), because slot 0 holds the untagged root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    /**
     * bindings always has 18 entries here, as built by the public constructor.
     */
    private ActivityMainBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of these casts must match the parent constructor's parameter order, not the
        // slot numbers. For example, slot 5 (barFind) comes first.
        super(bindingComponent, root, 0
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[2]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioGroup) bindings[1]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (com.rallemex.bottlelib.view.BotViewPager) bindings[17]
            );
        // Slot 0 is always the layout root, which is why sViewsWithIds never maps anything to 0.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag removes the binding marker that mapBindings read, so the view is not
        // mapped a second time.
        this.mboundView0.setTag(null);
        // Links this binding to the root view, so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Marks everything dirty and schedules a pass, so the first frame reflects the bound
        // state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 exists, so this sets the full invalidation mask.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for a later frame rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reading under the lock keeps this consistent with executeBindings, which clears the
            // flags under the same monitor.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when no flag is set, which holds right after executeBindings and before any
        // new invalidateAll.
        return false;
    }

    /**
     * Both invalidateAll and hasPendingBindings depend on this being the one place the flags drop
     * to 0.
     */
    @Override
    protected void executeBindings() {
        // No expressions are bound, so the copied flags are never used. The pass only resets
        // state.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
