package listeners;

/** Told about the password field's focus. */
public interface FocusChangeListener {
}
