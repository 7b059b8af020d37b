package unnamed;

import android.graphics.Rect;

import androidx.core.view.GravityCompat;

/**
 * Places an object of the given size in a container by gravity, honouring the layout direction.
 */
public class GravityUtils {

    public static void apply(int gravity, int width, int height, Rect container, Rect outRect, int layoutDirection) {
        GravityCompat.apply(gravity, width, height, container, outRect, layoutDirection);
    }
}
