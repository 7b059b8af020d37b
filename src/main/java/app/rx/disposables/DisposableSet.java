/*
 * Keeps a set of Disposable resources that are released together. Resources go into a lazily
 * created open-addressed hash set, guarded by a lock on this object. When dispose() runs, the set
 * is detached and each resource in it is disposed outside the lock. After that, add disposes its
 * argument at once. A volatile flag lets add, remove and isDisposed skip the lock once disposal
 * has happened.
 */
package app.rx.disposables;

import androidx.collection.OpenHashSet;

import collection.CollectionUtils2;

import io.reactivex.exceptions.CompositeException;

import java.util.ArrayList;
import java.util.List;

public final class DisposableSet implements Disposable, rx.composite.DisposableContainer {
    /**
     * Set once, under the lock, and never cleared.
     */
    public volatile boolean disposed;
    /**
     * Null until the first add, and null again after dispose.
     */
    public OpenHashSet resources;

    /**
     * Disposes each Disposable found in the set's slot array and skips empty slots; a failure does
     * not stop the loop.
     */
    public static void disposeAll(OpenHashSet set) {
        if (set == null) {
            return;
        }
        Object[] array = set.e;
        List list = null;
        for (Object obj : array) {
            if (obj instanceof Disposable) {
                Disposable disposable = (Disposable) obj;
                try {
                    disposable.dispose();
                } catch (Throwable th) {
                    // Each throwable goes through throwIfFatal first, and the rest are collected.
                    CollectionUtils2.throwIfFatal(th);
                    if (list == null) {
                        list = new ArrayList();
                    }
                    list.add(th);
                }
            }
        }
        if (list == null) {
            return;
        }
        // A single failure is rethrown through wrapOrThrow; two or more are thrown together as a
        // CompositeException.
        if (list.size() == 1) {
            throw io.reactivex.internal.util.ExceptionHelper.wrapOrThrow((Throwable) list.get(0));
        }
        throw new CompositeException(list);
    }

    @Override
    public final boolean add(Disposable disposable) {
        // The flag is checked again inside the lock so that an add racing with dispose cannot
        // store a resource that would never be released.
        if (!this.disposed) {
            synchronized (this) {
                if (!this.disposed) {
                    OpenHashSet set = this.resources;
                    if (set == null) {
                        set = new OpenHashSet(1);
                        // table size: the power of two above 15
                        int capacity = 1 << (32 - Integer.numberOfLeadingZeros(15));
                        // With a capacity of 16, b gets the mask 15, d gets 12 (75% of 16) and e
                        // gets a 16-slot array.
                        set.b = capacity - 1;
                        set.d = (int) (capacity * 0.75f);
                        set.e = new Object[capacity];
                        this.resources = set;
                    }
                    set.a(disposable);
                    return true;
                }
            }
        }
        // Reached only when the set is already disposed: the caller's resource is released at
        // once, and false tells the caller it was not stored.
        disposable.dispose();
        return false;
    }

    @Override
    public final boolean remove(Disposable disposable) {
        if (!this.disposed) {
            synchronized (this) {
                if (!this.disposed) {
                    OpenHashSet set = this.resources;
                    if (set != null) {
                        Object[] keys = set.e;
                        int mask = set.b;
                        // open addressing: mixed hash, then linear probing
                        int hash = disposable.hashCode() * -1640531527;
                        // The mixed hash is masked to a slot index; with mask 15 the slot falls in
                        // 0 to 15.
                        int index = (hash ^ (hash >>> 16)) & mask;
                        Object obj = keys[index];
                        // An empty slot reached before any match means the resource is not in the
                        // set.
                        if (obj == null) {
                            return false;
                        }
                        boolean equals = obj.equals(disposable);
                        if (!equals) {
                            while (true) {
                                do {
                                    index = (index + 1) & mask;
                                    obj = keys[index];
                                    if (obj == null) {
                                        return false;
                                    }
                                } while (!obj.equals(disposable));
                                break;
                            }
                        }
                        // The matching slot, the key array and the mask are passed to set.d;
                        // remove does not dispose the resource.
                        set.d(keys, index, mask);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final boolean delete(Disposable disposable) {
        // The resource is disposed only if it was found and removed; false means it was left
        // untouched.
        if (remove(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    @Override
    public final void dispose() {
        if (this.disposed) {
            return;
        }
        OpenHashSet set;
        synchronized (this) {
            if (this.disposed) {
                return;
            }
            this.disposed = true;
            // The set is detached inside the lock and disposed after the lock is released, so the
            // resources' dispose calls run without holding this object's monitor.
            set = this.resources;
            this.resources = null;
        }
        disposeAll(set);
    }

    @Override
    public final boolean isDisposed() {
        return this.disposed;
    }
}
