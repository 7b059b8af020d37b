package device;

import android.view.WindowManager;

/** The display facts the measurement SDK keeps once it starts: the window manager and the density. */
public final class DisplayInfo {
    public static volatile WindowManager windowManager;
    public static volatile float density;

    private DisplayInfo() {
    }
}
