package input;

import android.view.MotionEvent;

/** Coordinates of a touch event's first pointer. */
public final class MotionEventUtils {
    private MotionEventUtils() {
    }

    public static float getX(MotionEvent event) {
        return event.getX(0);
    }

    public static float getY(MotionEvent event) {
        return event.getY(0);
    }
}
