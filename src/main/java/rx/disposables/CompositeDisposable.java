/*
 * Tracks a group of Disposable objects so they can be disposed together, and disposes anything
 * offered after the group is disposed. The set is created on the first add. Changes happen under
 * the object's monitor, with the volatile flag checked before and again inside the lock. dispose
 * takes the set away under the lock and disposes its members outside it. remove drops a member
 * without disposing it, and delete also disposes it.
 */
package rx.disposables;

import androidx.collection.OpenHashSet;

import io.reactivex.rxjava3.exceptions.CompositeException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class CompositeDisposable implements Disposable, DisposableContainer {
    public OpenHashSet disposables;
    /**
     * Volatile so the unlocked checks in add, remove and dispose see a disposal made on another
     * thread.
     */
    public volatile boolean disposed;

    /**
     * Disposes each Disposable entry even when some throw; a single failure is passed to a_2.b and
     * the result thrown, several are thrown together as a CompositeException.
     */
    public static void disposeAll(OpenHashSet set) {
        if (set == null) {
            return;
        }
        List list = null;
        for (Object obj : set.e) {
            if (obj instanceof Disposable) {
                try {
                    ((Disposable) obj).dispose();
                } catch (Throwable th) {
                    sz.a_2.B(th);
                    if (list == null) {
                        list = new ArrayList();
                    }
                    list.add(th);
                }
            }
        }
        if (list != null) {
            if (list.size() == 1) {
                throw io.reactivex.rxjava3.internal.util.a_2.b((Throwable) list.get(0));
            }
            throw new CompositeException(list);
        }
    }

    @Override
    public final boolean add(Disposable disposable) {
        Objects.requireNonNull(disposable, "disposable is null");
        if (!this.disposed) {
            synchronized (this) {
                if (!this.disposed) {
                    OpenHashSet set = this.disposables;
                    if (set == null) {
                        set = new OpenHashSet(2);
                        // With 15, 32 minus 28 leading zeros is 4, so i is 16: the array gets 16
                        // slots, b gets 15 and d gets 12 (16 × 0.75).
                        int i = 1 << (32 - Integer.numberOfLeadingZeros(15));
                        set.b = i - 1;
                        set.d = (int) (i * 0.75f);
                        set.e = new Object[i];
                        this.disposables = set;
                    }
                    set.b(disposable);
                    return true;
                }
            }
        }
        // Reached once the group is disposed: the new item is disposed at once and the caller gets
        // false.
        disposable.dispose();
        return false;
    }

    @Override
    public final boolean delete(Disposable disposable) {
        // Only a member actually removed here is disposed; false means it was absent or the group
        // is disposed.
        if (remove(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    @Override
    public final boolean remove(Disposable disposable) {
        Objects.requireNonNull(disposable, "disposable is null");
        if (this.disposed) {
            return false;
        }
        synchronized (this) {
            if (this.disposed) {
                return false;
            }
            OpenHashSet set = this.disposables;
            if (set != null) {
                Object[] keys = set.e;
                int mask = set.b;
                // Multiplicative hash, then linear probing over the open-addressed table
                int hashCode = disposable.hashCode() * -1640531527;
                // Folding the high 16 bits into the low ones lets them affect the slot; probing
                // wraps through the mask, and reaching a null slot means the item is absent.
                int index = (hashCode ^ (hashCode >>> 16)) & mask;
                Object obj = keys[index];
                if (obj != null) {
                    if (obj.equals(disposable)) {
                        set.d(keys, index, mask);
                    } else {
                        while (true) {
                            index = (index + 1) & mask;
                            obj = keys[index];
                            if (obj == null) {
                                return false;
                            } else if (obj.equals(disposable)) {
                                set.d(keys, index, mask);
                                break;
                            }
                        }
                    }
                    // The matching slot is passed to set.d; remove itself never disposes the item.
                    return true;
                }
            }
            return false;
        }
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
            set = this.disposables;
            // With the set dropped under the lock, later calls see no members, and disposeAll then
            // runs outside the lock on a set no other call can reach.
            this.disposables = null;
        }
        disposeAll(set);
    }

    @Override
    public final boolean isDisposed() {
        return this.disposed;
    }
}
