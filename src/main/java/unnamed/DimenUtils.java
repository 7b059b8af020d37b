package unnamed;

/** Sizes given in dp, in pixels of the device's display. */
public final class DimenUtils {
    private DimenUtils() {
    }

    public static int toPx(int dp) {
        return DeviceUtils.dp2px(dp);
    }
}
