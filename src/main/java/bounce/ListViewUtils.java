package bounce;

import android.view.View;
import android.widget.ScrollView;

/** Decides which scroll views get the app's own over-scroll bounce. */
public final class ListViewUtils {
    /** Whether the bounce is put on scroll views at all. */
    public static boolean bounceEnabled = true;
    /** The kind of scroll view the bounce is made for. */
    public static Class<?> targetClass = ScrollView.class;

    private ListViewUtils() {
    }

    /** Whether [view] is a [targetClass] the bounce can be put on (null for none). */
    public static boolean isSupported(View view, Class<?> targetClass) {
        return view != null && targetClass != null && targetClass.isInstance(view);
    }
}
