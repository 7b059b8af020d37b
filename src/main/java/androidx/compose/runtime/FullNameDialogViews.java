package androidx.compose.runtime;

/**
 * The views of the person-info full-name dialog, held in plain fields that its listeners read by
 * their letters: b the dialog, nameField the name field, d the confirm button, e the length counter, f
 * the underline, g the clear-all view, h the person-info activity and i the callback its opener
 * registered for it.
 */
public class FullNameDialogViews {
    public Object b;
    public Object nameField;
    public Object d;
    public Object e;
    public Object f;
    public Object g;
    public Object h;
    public Object i;
}
