/*
 * Contract for a resource that can be released and asked whether it has been.
 */
package app.rx.disposables;

public interface Disposable {
    void dispose();

    boolean isDisposed();
}
