package ads.ui;

/**
 * Receives an event as three strings: category, action and label.
 */
public interface EventCallback {
    void onEvent(String category, String action, String label);
}
