package unnamed;

/**
 * A point of a code the scanner may have seen in the camera frame, in frame pixels; the
 * viewfinder marks the recent ones.
 */
public class ResultPoint {

    private final float x;
    private final float y;

    public ResultPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
