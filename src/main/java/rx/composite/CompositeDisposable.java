/*
 * Holds a group of disposables and disposes all of them at once. A volatile flag gives a fast
 * unlocked check, and every change happens under the object's monitor. After dispose() the list is
 * dropped, and later adds dispose the incoming item at once. Errors from individual disposals are
 * collected and rethrown together at the end.
 */
package rx.composite;

import app.rx.disposables.Disposable;
import collection.CollectionUtils2;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class CompositeDisposable
        implements Disposable, DisposableContainer {
    /**
     * Read before locking so calls after dispose() return without taking the monitor. It is read
     * again inside the lock to catch a dispose that ran in between.
     */
    public volatile boolean disposed;
    public LinkedList disposables;

    @Override
    public boolean add(Disposable disposable) {
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    LinkedList list = disposables;
                    // The list is created on the first add, so an unused container holds no list.
                    if (list == null) {
                        list = new LinkedList();
                        disposables = list;
                    }
                    list.add(disposable);
                    return true;
                }
            }
        }
        // Reached only after dispose(). The caller's disposable is disposed right away and false
        // is returned.
        disposable.dispose();
        return false;
    }

    @Override
    public boolean remove(Disposable disposable) {
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }
            LinkedList list = disposables;
            // Returns false when the item is absent or no list exists yet. The removed item is not
            // disposed here.
            if (list != null && list.remove((Object)disposable)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean delete(Disposable disposable) {
        // Disposes only items that were actually present, so an unknown disposable is left
        // untouched.
        if (remove(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        List list;
        List errors = null;
        // The list is detached under the lock, and the items are disposed after the lock is
        // released. A disposal that calls back into this object therefore cannot block on the
        // monitor.
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            LinkedList linkedList = disposables;
            disposables = null;
            list = linkedList;
        }
        if (list == null) {
            return;
        }
        // Every item is disposed even when an earlier one throws. Failures are collected instead
        // of stopping the loop.
        for (Disposable disposable : (List<Disposable>) list) {
            try {
                disposable.dispose();
                continue;
            } catch (Throwable throwable) {
                // Errors that throwIfFatal treats as fatal are rethrown at once instead of being
                // collected.
                CollectionUtils2.throwIfFatal(throwable);
                if (errors == null) {
                    errors = new ArrayList();
                }
                errors.add(throwable);
            }
        }
        if (errors != null) {
            // One failure is rethrown alone through wrapOrThrow; two or more are thrown together
            // as one CompositeException.
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow((Throwable) errors.get(0));
            }
            throw new CompositeException((Iterable) errors);
        }
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
