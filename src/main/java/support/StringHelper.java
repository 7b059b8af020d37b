package support;

/** String joins. */
public final class StringHelper {
    private StringHelper() {
    }

    /** The two strings one after the other (a null one counts as "null", like +). */
    public static String concat(String first, Object second) {
        return first + second;
    }
}
