package imageloader;

/** Told the result of an image request: the loaded image, or null when it failed. */
public interface GlideRequestCallback {
    void invoke(Object result);
}
