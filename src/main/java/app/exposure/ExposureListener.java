package app.exposure;

/** Marks a list adapter that reports its rows' exposure (rows seen on screen) to analytics. */
public interface ExposureListener {
}
