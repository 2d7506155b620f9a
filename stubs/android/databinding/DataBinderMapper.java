// Stand-in for the data-binding runtime (android.databinding:library), which no registry serves.
package android.databinding;

import android.view.View;

/** Maps a layout id to the binding class the data-binding compiler made for it. */
public abstract class DataBinderMapper {
    /** Returns the binding for the inflated root of layoutId, or null when the layout has none. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
