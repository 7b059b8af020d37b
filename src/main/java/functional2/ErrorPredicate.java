/*
 * Tests an error code together with its throwable and returns a boolean.
 */
package functional2;

public interface ErrorPredicate {
    boolean test(Integer errorCode, Throwable tr);
}
