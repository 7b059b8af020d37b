package ui.listeners;

/** Told about the SMS code field's focus (the sign-in screen sets one). */
public interface EditFocusListener {
}
