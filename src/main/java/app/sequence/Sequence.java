/*
 * Minimal contract for anything that can supply an iterator over its items.
 */
package app.sequence;

import java.util.Iterator;

public interface Sequence {
    Iterator iterator();
}
