/*
 * Contract resolving a corner size to a float from a packed long and a density converter.
 */
package app.shape;

import z1.DpConverter;

public interface CornerSize {
    float resolve(long j, DpConverter density);
}
