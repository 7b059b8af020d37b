package unnamed;

/**
 * What the code scanner read: the code's text (null when it held none).
 */
public class ScanResult {

    private final String text;

    public ScanResult(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
