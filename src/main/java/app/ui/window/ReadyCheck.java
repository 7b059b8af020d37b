/*
 * Reports whether something is ready; the pre-draw listener uses it to decide whether a frame is
 * drawn.
 */
package app.ui.window;

public interface ReadyCheck {
    boolean isReady();
}
