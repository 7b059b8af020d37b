/*
 * Contract for adding Disposable items and removing them with or without disposal.
 */
package rx.disposables;

public interface DisposableContainer {
    boolean add(Disposable disposable);

    boolean delete(Disposable disposable);

    boolean remove(Disposable disposable);
}
