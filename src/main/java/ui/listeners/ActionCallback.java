package ui.listeners;

/**
 * Action callback
 */
public interface ActionCallback {

    /**
     * A single abstract method, so a lambda can implement it.
     */
    void invoke();
}
