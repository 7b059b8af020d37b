package ui.listeners;

/** Told about the account field's focus (the sign-in screen sets one). */
public interface AccountEditFocusListener {
}
