package strings;

/** String building helpers of the compiled code. */
public final class StringBuilders {
    private StringBuilders() {
    }

    /** A builder that already holds the three parts, in order, for the caller to go on appending. */
    public static StringBuilder concat(String first, String second, String third) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder;
    }
}
