package ads.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * Helpers of the ad layouts' view bindings.
 */
public final class AdUtils {
    private AdUtils() {
    }

    /** The view with the given id under root's children, or null (root itself is not a match). */
    public static View findChildViewById(int id, View root) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0, n = group.getChildCount(); i < n; i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view with the given id anywhere under root, root included, or null. */
    public static View findViewByIdDeep(int id, View root) {
        return root == null ? null : root.findViewById(id);
    }
}
