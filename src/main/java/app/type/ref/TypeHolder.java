/*
 * Wraps a single MultiPurposeHolder in a final field set at construction.
 */
package app.type.ref;

import com.google.common.reflect.MultiPurposeHolder;

public final class TypeHolder {
    public final MultiPurposeHolder token;

    public TypeHolder(final MultiPurposeHolder token) {
        this.token = token;
    }
}
