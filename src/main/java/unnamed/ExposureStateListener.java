package unnamed;

/**
 * Told by the exposure helper when a list item becomes visible enough (or stops being visible);
 * item is the exposure data bound to the row.
 */
public interface ExposureStateListener {
    void onExposureStateChange(Object item, int position, boolean visible);
}
