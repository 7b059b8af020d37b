/*
 * Hands the binder delivered to the ServiceConnection callback over to one waiting caller through
 * a single-slot blocking queue. onServiceConnected puts the binder in the queue. awaitBinder and
 * awaitBinderWithMode wait at most 10 seconds and return null on timeout, while takeBinder waits
 * with no limit. Only the first wait call on an instance is allowed, because bound turns true and
 * stays true, so any later wait call throws IllegalStateException. mode changes only how
 * interrupts are reported and, for mode 3, whether a repeat connection or a disconnection touches
 * the queue.
 */
package account;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.cloud.sdk.commonutil.util.SdkLogger;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class BinderConnection implements ServiceConnection {
    public final int mode;
    /**
     * Set by the first wait call and never reset, so an instance serves a single handoff.
     */
    public boolean bound;
    /**
     * Raw type holding at most one IBinder. Retrievals cast the element back to IBinder.
     */
    public final LinkedBlockingQueue queue;

    public BinderConnection(int mode) {
        this.mode = mode;
        // Every branch stores the same values, so mode matters only later in the callbacks.
        switch (mode) {
            case 1:
                this.bound = false;
                this.queue = new LinkedBlockingQueue<>(1);
                return;
            case 2:
            case 3:
                this.bound = false;
                this.queue = new LinkedBlockingQueue<>(1);
                return;
            case 4:
                this.bound = false;
                this.queue = new LinkedBlockingQueue<>(1);
                return;
            case 5:
                this.bound = false;
                this.queue = new LinkedBlockingQueue<>(1);
                return;
            case 6:
                this.bound = false;
                this.queue = new LinkedBlockingQueue<>(1);
                return;
            default:
                this.bound = false;
                this.queue = new LinkedBlockingQueue<>(1);
                return;
        }
    }

    private final void onBindingLost1(ComponentName componentName) {
    }

    private final void onBindingLost2(ComponentName componentName) {
    }

    private final void onBindingLost3(ComponentName componentName) {
    }

    private final void onBindingLost4(ComponentName componentName) {
    }

    private final void onBindingLost5(ComponentName componentName) {
    }

    private final void onBindingLost6(ComponentName componentName) {
    }

    public IBinder awaitBinder() {
        try {
            // A second wait call on the same instance fails here, before it can poll an
            // already-consumed queue.
            if (bound) {
                throw new IllegalStateException();
            }
            bound = true;
            // Returns null if no binder arrives within 10 seconds, so callers must handle null.
            return (IBinder) queue.poll(10L, TimeUnit.SECONDS);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public IBinder awaitBinderWithMode() {
        try {
            // Both branches run identical code.
            switch (mode) {
                case 0:
                case 1:
                    if (bound) {
                        throw new IllegalStateException();
                    }
                    bound = true;
                    return (IBinder) queue.poll(10L, TimeUnit.SECONDS);
                default:
                    if (bound) {
                        throw new IllegalStateException();
                    }
                    bound = true;
                    return (IBinder) queue.poll(10L, TimeUnit.SECONDS);
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public IBinder takeBinder() {
        try {
            switch (mode) {
                case 0:
                case 1:
                case 3:
                    if (bound) {
                        throw new IllegalStateException();
                    }
                    bound = true;
                    // Blocks with no timeout. If the thread is interrupted, the
                    // InterruptedException escapes unchecked through rethrow.
                    return (IBinder) queue.take();
                case 2:
                default:
                    if (bound) {
                        throw new IllegalStateException();
                    }
                    bound = true;
                    return (IBinder) queue.take();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        switch (mode) {
            case 0:
                try {
                    // With capacity 1, put blocks the callback thread if an earlier binder is
                    // still waiting to be consumed.
                    queue.put(iBinder);
                    return;
                } catch (InterruptedException ignored) {
                    return;
                }
            case 1:
                try {
                    queue.put(iBinder);
                    return;
                } catch (Exception e) {
                    SdkLogger.Log().e(Log.getStackTraceString(e));
                    return;
                }
            case 2:
                try {
                    queue.put(iBinder);
                    return;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // Restores the interrupt flag that catching InterruptedException cleared, so
                    // code further up still sees it.
                    Thread.currentThread().interrupt();
                    return;
                }
            case 3:
                try {
                    // Mode 3 stores a binder only into an empty queue, so a repeat connection
                    // neither blocks nor replaces the first binder.
                    if (queue.size() == 0) {
                        queue.put(iBinder);
                        return;
                    }
                    return;
                } catch (Exception ignored) {
                    return;
                }
            case 4:
                try {
                    queue.put(iBinder);
                    return;
                } catch (InterruptedException ignored) {
                    return;
                }
            case 5:
                try {
                    queue.put(iBinder);
                    return;
                } catch (InterruptedException e) {
                    Log.e("palm_id", "InterruptedException", e);
                    return;
                }
            default:
                try {
                    queue.put(iBinder);
                    return;
                } catch (InterruptedException ignored) {
                    return;
                }
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        // Modes 0–2 and the default leave the queue untouched on disconnect.
        switch (mode) {
            case 0:
            case 1:
            case 2:
                return;
            case 3:
                try {
                    // Drops a binder that was never consumed, so a later wait call cannot receive
                    // one from the lost connection.
                    queue.clear();
                    return;
                } catch (Exception ignored) {
                    return;
                }
            default:
        }
    }

    /** Rethrows any throwable, checked or not, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast rethrows the original throwable as is. The return type exists only for
        // the throw rethrow(e) call form.
        throw (T) thrown;
    }
}
