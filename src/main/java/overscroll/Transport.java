package overscroll;

/** Told each time an over-scroll effect moves its view, with the view's new translation. */
public interface Transport {
    void onTranslationChanged(float translation);
}
