package app.type.ref;

import com.google.common.reflect.u;

/**
 * Holds a single token, fixed at construction.
 */
public final class TypeHolder {
    public final u token;

    public TypeHolder(final u token) {
        this.token = token;
    }
}
