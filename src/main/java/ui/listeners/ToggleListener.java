/*
 * A callback that receives the new checked state as a boolean.
 */
package ui.listeners;

public interface ToggleListener {
    void onToggled(boolean checked);
}
