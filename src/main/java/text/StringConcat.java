package text;

/** Joins a few strings into one (null parts appear as "null", as in string concatenation). */
public final class StringConcat {
    private StringConcat() {
    }

    public static String concat2(String first, String second) {
        return first + second;
    }

    public static String concat3(String first, String second, String third) {
        return first + second + third;
    }
}
