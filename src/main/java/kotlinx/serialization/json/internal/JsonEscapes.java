package kotlinx.serialization.json.internal;

/**
 * The escape tables of the JSON string writer (FmMenuWriter.writeEscapedString), indexed by char
 * code up to the backslash: b is 0 for a char written as it is, 1 for one written as the escape
 * sequence a holds, else the char that follows a backslash.
 */
public final class JsonEscapes {
    public static final String[] a = new String[93];
    public static final byte[] b = new byte[93];

    static {
        for (int c = 0; c < 32; c++) {
            a[c] = String.format("\\u%04x", c);
            b[c] = 1;
        }
        mark('"', '"');
        mark('\\', '\\');
        mark('\t', 't');
        mark('\b', 'b');
        mark('\n', 'n');
        mark('\r', 'r');
        mark('\f', 'f');
    }

    private JsonEscapes() {
    }

    private static void mark(char c, char esc) {
        a[c] = "\\" + esc;
        b[c] = (byte) esc;
    }
}
