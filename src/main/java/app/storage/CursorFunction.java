package app.storage;

/** Reads a result out of a query's cursor. */
public interface CursorFunction {
    Object apply(Object cursor);
}
