package image;

/** Told where a downloaded picture (e.g. the avatar) was saved. */
public interface ImageSaveListener {
    void onSaved(String path);
}
