package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * The base of each module's data binding mapper: a() lists the mappers of the modules it depends
 * on, b() checks a bound layout's root view, c() gives the layout id of a layout name. A module
 * that binds no layouts of its own keeps the defaults: no dependencies, nothing to check, no id.
 */
public abstract class e_2 {

    public List a() {
        return Collections.emptyList();
    }

    public void b(int layoutId, View view) {
    }

    public int c(String name) {
        return 0;
    }
}
