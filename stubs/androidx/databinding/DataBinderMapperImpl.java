// Stand-in for the mapper that the data-binding compiler generates (androidx.databinding is not
// served): the root of a data-binding layout carries the tag "layout/<name>_0", and this table names
// the binding class built for it.
package androidx.databinding;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

class DataBinderMapperImpl {
    private static final Map<String, String> BINDINGS = new HashMap<>();

    static {
        BINDINGS.put("layout/activity_transaction_0", "app.ui.binding.TransactionDetailBindingImpl");
    }

    private DataBinderMapperImpl() {
    }

    /**
     * layoutId is ignored and the binding is picked by tag alone; the generated mapper switches on
     * layoutId.
     */
    static ViewDataBinding getDataBinder(DataBindingComponent component, View root, int layoutId) {
        Object tag = root.getTag();
        String name = tag instanceof String ? BINDINGS.get(tag) : null;
        if (name == null) {
            throw new IllegalArgumentException("View is not a binding layout, tag: " + tag);
        }
        try {
            return (ViewDataBinding) Class.forName(name)
                    .getConstructor(DataBindingComponent.class, View.class)
                    .newInstance(component, root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot build " + name, e);
        }
    }
}
