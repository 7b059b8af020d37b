/*
 * Callback contract delivering a progress change as an int and a long value.
 */
package app.callback3;

public interface OnPositionListener {
    void onProgressChanged(int i, long j);
}
