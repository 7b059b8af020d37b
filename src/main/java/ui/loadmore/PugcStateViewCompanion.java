package ui.loadmore;

/** The static side of the PUGC module's state view (StateView.Companion); it holds no state. */
public final class PugcStateViewCompanion {
}
