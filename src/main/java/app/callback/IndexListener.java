/*
 * Single-method callback that is handed the index of the page that was selected.
 */
package app.callback;

public interface IndexListener {
    void onPageSelected(int index);
}
