package androidx.core.os;

/**
 * A small options holder the app fills field by field before handing it to a constructor: two
 * flags (b, c) and one value (d) whose type the receiver knows (the sign-in scopes as String[],
 * the screen mode provider, ...).
 */
public final class OptionsHolder {
    public boolean b;
    public boolean c;
    public Object d;

    public OptionsHolder() {
    }
}
