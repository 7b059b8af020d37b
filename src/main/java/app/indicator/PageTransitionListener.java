/*
 * Receives selection changes and enter or leave progress for one position, together with the total
 * position count.
 */
package app.indicator;

public interface PageTransitionListener {
    void onDeselected(int i, int i2);

    void onEnter(int i, int i2, float f, boolean z);

    void onLeave(int i, int i2, float f, boolean z);

    void onSelected(int i, int i2);
}
