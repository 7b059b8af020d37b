package ui.listeners;

/** Told about the contact field's focus. */
public interface ContactEditFocusListener {
}
