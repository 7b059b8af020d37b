package app.filters;

/** A test over five int values (true when they pass). */
public interface IntFilter {
    boolean evaluate(int first, int second, int third, int fourth, int fifth);
}
