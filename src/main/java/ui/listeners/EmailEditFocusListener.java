package ui.listeners;

/** Told about the e-mail field's focus. */
public interface EmailEditFocusListener {
}
