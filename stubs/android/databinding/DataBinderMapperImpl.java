// Stand-in for the data-binding runtime (android.databinding:library), which no registry serves.
package android.databinding;

import android.view.View;

/** What the data-binding compiler writes for the app module: hands every layout on to the app's mapper. */
class DataBinderMapperImpl extends DataBinderMapper {
    private final DataBinderMapper mApp = new com.rallemex.qiaocui.DataBinderMapperImpl();

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        return mApp.getDataBinder(bindingComponent, view, layoutId);
    }
}
