package ui.click;

/** The static side of the short-video module's state view (StateView.Companion); it holds no state. */
public final class StateViewCompanion {
}
