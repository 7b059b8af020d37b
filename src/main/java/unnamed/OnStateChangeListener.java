package unnamed;

/**
 * Told when a scroll view's collapse state changes (1 collapsed to the lists, 0 expanded).
 */
public interface OnStateChangeListener {

    void onStateChanged(int state);
}
