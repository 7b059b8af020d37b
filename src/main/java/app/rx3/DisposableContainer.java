/*
 * Thread-safe collection of releasable resources that can all be released at once. a stores an
 * item in a lazily created list, c takes one out without releasing it, and b removes an item and
 * then releases it. After dispose the container is terminal: the list is dropped, later additions
 * are released immediately and removals fail. Each method checks the volatile flag before locking
 * and again inside the lock, so calls on an already disposed container take no lock.
 */
package app.rx3;

import io.reactivex.rxjava3.exceptions.CompositeException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import plugins.RxPlugins;

import rx.disposables.Releasable;
import rx.disposables.ReleasableContainer;

public final class DisposableContainer implements Releasable, ReleasableContainer {
    /**
     * Created on the first add and set to null on dispose; guarded by this object's lock.
     */
    public LinkedList disposables;
    /**
     * Volatile so the unlocked first checks see a dispose made on another thread.
     */
    public volatile boolean disposed;

    @Override
    public final boolean a(Releasable disposable) {
        if (!this.disposed) {
            synchronized (this) {
                // Rechecked under the lock because another thread may have disposed between the
                // first check and acquiring the lock.
                if (!this.disposed) {
                    LinkedList linkedList = this.disposables;
                    if (linkedList == null) {
                        linkedList = new LinkedList();
                        this.disposables = linkedList;
                    }
                    linkedList.add(disposable);
                    return true;
                }
            }
        }
        // Reached only when already disposed; the item is released here instead of being stored,
        // and false tells the caller it was not kept.
        disposable.dispose();
        return false;
    }

    @Override
    public final boolean b(Releasable disposable) {
        // Only an item that was actually found in the list is released; unknown items are left
        // alone.
        if (c(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    @Override
    public final boolean c(Releasable disposable) {
        if (this.disposed) {
            return false;
        }
        synchronized (this) {
            if (this.disposed) {
                return false;
            }
            LinkedList linkedList = this.disposables;
            // LinkedList.remove uses equals and removes one occurrence, so an item added twice is
            // still held once.
            if (linkedList != null && linkedList.remove(disposable)) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void dispose() {
        if (this.disposed) {
            return;
        }
        LinkedList linkedList;
        synchronized (this) {
            if (this.disposed) {
                return;
            }
            // The flag and the list are swapped together under the lock, so no add can reach the
            // list after it has been taken.
            this.disposed = true;
            linkedList = this.disposables;
            this.disposables = null;
        }
        // Items are released after the lock is left, so their dispose code runs without holding
        // this container's lock.
        ArrayList arrayList = null;
        if (linkedList != null) {
            Iterator it = linkedList.iterator();
            while (it.hasNext()) {
                Releasable disposable = (Releasable) it.next();
                // Every item is attempted even if an earlier one throws; each error is reported to
                // RxPlugins.onError and collected.
                try {
                    disposable.dispose();
                } catch (Throwable th) {
                    RxPlugins.onError(th);
                    if (arrayList == null) {
                        arrayList = new ArrayList();
                    }
                    arrayList.add(th);
                }
            }
            if (arrayList != null) {
                // A single failure is rethrown through wrapOrThrow; two or more are thrown
                // together as a CompositeException.
                if (arrayList.size() == 1) {
                    throw io.reactivex.rxjava3.internal.util.ExceptionHelper.wrapOrThrow((Throwable) arrayList.get(0));
                }
                throw new CompositeException(arrayList);
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        return this.disposed;
    }
}
