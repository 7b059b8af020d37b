package text;

/** Text constants shared by the log formatters. */
public final class TextConstants {
    public static final String LINE_SEPARATOR = System.getProperty("line.separator", "\n");

    private TextConstants() {
    }
}
