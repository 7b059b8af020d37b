package okhttp3;

/** Reads a content type such as "application/json; charset=utf-8" into a {@link MediaType}. */
public final class y_2 {
    private y_2() {
    }

    /** Throws IllegalArgumentException when the text is not a well-formed content type. */
    public static MediaType i(String contentType) {
        return MediaType.get(contentType);
    }
}
