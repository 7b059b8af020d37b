package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * The base of each module's data binding mapper, a DataBinderMapper under its short names: a() lists
 * the mappers of the modules it depends on, b() checks a bound layout's root view, c() gives the
 * layout id of a layout name. Mappers written against the long names (collectDependencies,
 * getLayoutId) and those written against the short ones meet here: each long name answers with its
 * short one. A module that binds no layouts of its own keeps the defaults: no dependencies, nothing
 * to check, no id, no binding for any layout.
 */
public abstract class BaseBinderMapper extends DataBinderMapper {

    public List a() {
        return Collections.emptyList();
    }

    public void b(int layoutId, View view) {
    }

    public int c(String name) {
        return 0;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<DataBinderMapper> collectDependencies() {
        return a();
    }

    @Override
    public int getLayoutId(String tag) {
        return c(tag);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
