/*
 * Add, remove and delete operations on a group of disposables, each returning a boolean.
 */
package rx.composite;

import app.rx.disposables.Disposable;

public interface  DisposableContainer {
    boolean add(Disposable disposable);

    boolean remove(Disposable disposable);

    boolean delete(Disposable disposable);
}
