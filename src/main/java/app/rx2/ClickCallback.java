/*
 * Single-method callback that LinkClickSpan runs when a click gets through.
 */
package app.rx2;

public interface ClickCallback {
    void onClick();
}
