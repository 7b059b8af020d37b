package ads.util;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** View binding lookups: the view with the id under the root, or null. */
public final class b0_2 {
    private b0_2() {
    }

    public static <T extends View> T t(int id, View root) {
        return ViewBindings.findChildViewById(root, id);
    }
}
