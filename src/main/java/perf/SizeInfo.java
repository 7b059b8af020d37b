/*
 * Immutable holder for width, height and padding, set once by the constructor.
 */
package perf;

public final class SizeInfo {
    public final int width;
    public final int height;
    public final int padding;

    public SizeInfo(int w, int h, int d) {
        this.width = w;
        this.height = h;
        this.padding = d;
    }
}
