// Stand-in for the data-binding runtime (android.databinding:library), which no registry serves.
package android.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Inflates a layout and hands back the binding that the app's DataBinderMapperImpl makes for it. */
public class DataBindingUtil {
    private static final DataBinderMapper sMapper = new DataBinderMapperImpl();

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(layoutId, parent, false);
        if (parent != null && attachToParent) {
            parent.addView(root);
        }
        return bind(null, root, layoutId);
    }

    /**
     * This stub only finds a binding already tied to root and gives null otherwise. The library
     * instead makes the binding from root's layout tag when none exists yet.
     */
    public static <T extends ViewDataBinding> T bind(View root) {
        return getBinding(root);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root, int layoutId) {
        return (T) sMapper.getDataBinder(bindingComponent, root, layoutId);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T getBinding(View view) {
        return (T) ViewDataBinding.getBinding(view);
    }

    /** Activity.setContentView with the layout's binding. */
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return bind(null, content.getChildAt(content.getChildCount() - 1), layoutId);
    }
}
