package listeners;

/** Told about the phone field's focus. */
public interface EditFocusListener {
}
