/*
 * A single callback that takes no arguments and returns nothing.
 */
package ui.listeners;

public interface RetryListener {

    void invoke();
}
