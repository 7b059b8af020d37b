package app.functional;

/** Takes one value and acts on it. */
public interface Consumer {
    void accept(Object value);
}
