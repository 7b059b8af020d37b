/*
 * Callback that maps a mode using fold and size flags and reports fold state.
 */
package app.screen;

public interface ScreenModeProvider {

    int resolveMode(int mode, boolean hasFold, boolean large);

    boolean isFolded();
}
