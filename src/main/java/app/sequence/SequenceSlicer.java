/*
 * Sequence that can produce views skipping or keeping a leading count of items.
 */
package app.sequence;

public interface SequenceSlicer extends Sequence {
    Sequence drop(int i);

    Sequence take(int i);
}
