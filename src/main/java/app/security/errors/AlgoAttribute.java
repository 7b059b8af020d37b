/*
 * Value pair of an algorithm name and a size, compared and hashed by both fields so that equal
 * pairs behave as the same map key or set member.
 */
package app.security.errors;

import android.support.v4.media.session.StringHashHelpers;

public final class AlgoAttribute {
    public String algo;
    public int size;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof AlgoAttribute)) {
            return false;
        } else {
            AlgoAttribute that = (AlgoAttribute)other;
            // algo must be non-null here and in hashCode, otherwise a NullPointerException is
            // thrown.
            if (!this.algo.equals(that.algo)) {
                return false;
            } else {
                return this.size == that.size;
            }
        }
    }

    @Override
    public final int hashCode() {
        // The result is 31 times the name's hash plus size, since Integer.hashCode returns the
        // value itself; a name hash of h with size 256 gives 31h + 256.
        int result = this.algo.hashCode() * 31;
        return Integer.hashCode(this.size) + result;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder().append("AlgoAttibute(algo=");
        String algo = this.algo;
        StringBuilder withSize = builder.append(algo).append(", size=");
        int size = this.size;
        return StringHashHelpers.q(withSize, size, ')');
    }
}
