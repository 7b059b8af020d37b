package app.functions;

/** Turns an input into an output (either may be null). */
public interface Transformer {
    Object apply(Object input);
}
