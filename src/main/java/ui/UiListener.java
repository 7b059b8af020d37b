package ui;

/** The set-password screen's listener. */
public interface UiListener {
}
