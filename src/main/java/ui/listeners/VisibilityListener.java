/*
 * Two no-argument callbacks: invoke for one event and onHide for hiding.
 */
package ui.listeners;

public interface VisibilityListener {
    void invoke();
    void onHide();
}
