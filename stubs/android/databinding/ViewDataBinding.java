// Stand-in for the data-binding runtime (android.databinding:library), which no registry serves.
package android.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the generated bindings: holds the root, finds the views of a layout by id
 * ({@link #mapBindings}) and runs executeBindings after a change.
 */
public abstract class ViewDataBinding {
    private final View mRoot;
    private final DataBindingComponent mBindingComponent;
    private boolean mPendingRebind;
    private final Handler mUIThreadHandler = new Handler(Looper.getMainLooper());
    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            mPendingRebind = false;
            executePendingBindings();
        }
    };

    /**
     * localFieldCount is ignored, so no observable field gets a listener. The library keeps one
     * listener per local field and reruns the bindings when a field changes.
     */
    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        mBindingComponent = bindingComponent;
        mRoot = root;
    }

    /** Includes of a layout: per slot of the parent, the layouts and their ids. */
    public static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }

    /**
     * Walks the view tree of root: slot 0 holds root, and every view whose id is a key of
     * viewsWithIds goes to the slot it maps to. An included layout's root takes its slot as a binding.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        bindings[0] = root;
        mapViews(bindingComponent, root, bindings, includes, viewsWithIds);
        return bindings;
    }

    private static void mapViews(DataBindingComponent bindingComponent, View view, Object[] bindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        int id = view.getId();
        // Views are matched by their id only. The library also finds bound views through their
        // binding tags, which this walk never reads.
        if (viewsWithIds != null && id != View.NO_ID && bindings[0] != view) {
            int index = viewsWithIds.get(id, -1);
            if (index >= 0 && bindings[index] == null) {
                bindings[index] = includedBinding(bindingComponent, view, index, includes);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapViews(bindingComponent, group.getChildAt(i), bindings, includes, viewsWithIds);
            }
        }
    }

    private static Object includedBinding(DataBindingComponent bindingComponent, View view, int index,
            IncludedLayouts includes) {
        if (includes != null && includes.layoutIds[index] != null && includes.layoutIds[index].length > 0) {
            return DataBindingUtil.bind(bindingComponent, view, includes.layoutIds[index][0]);
        }
        return view;
    }

    /** Ties root to this binding, so that DataBindingUtil.getBinding finds it. */
    protected void setRootTag(View view) {
        view.setTag(R_TAG_BINDING, this);
    }

    protected void setRootTag(View[] views) {
        for (View view : views) {
            setRootTag(view);
        }
    }

    /** Runs executeBindings on the next turn of the main loop, once for any number of calls. */
    protected void requestRebind() {
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        mUIThreadHandler.post(mRebindRunnable);
    }

    public void executePendingBindings() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    /**
     * Always false in this stub. In the library, setVariable is abstract and each generated
     * binding answers it.
     */
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    protected abstract void executeBindings();

    public View getRoot() {
        return mRoot;
    }

    // a key of the app's range in a resource type that aapt never gives out
    static final int R_TAG_BINDING = 0x7fff0001;

    static ViewDataBinding getBinding(View view) {
        Object tag = view == null ? null : view.getTag(R_TAG_BINDING);
        return tag instanceof ViewDataBinding ? (ViewDataBinding) tag : null;
    }
}
