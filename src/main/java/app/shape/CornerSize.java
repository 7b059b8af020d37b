package app.shape;

import z1.b_2;

/**
 * Resolves a corner value as a float from the long argument and a density.
 */
public interface CornerSize {
    float resolve(long j, b_2 density);
}
