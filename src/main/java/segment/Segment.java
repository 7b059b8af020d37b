package segment;

/** A named piece of collected text; empty until text is appended. */
public final class Segment {
    public final String name;
    private final StringBuilder text = new StringBuilder();

    public Segment(String name) {
        this.name = name;
    }

    public Segment append(CharSequence part) {
        text.append(part);
        return this;
    }

    public int length() {
        return text.length();
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
