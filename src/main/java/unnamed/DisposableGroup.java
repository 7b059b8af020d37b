package unnamed;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/** Holds running subscriptions so they can be ended together. */
public class DisposableGroup {
    private final CompositeDisposable disposables = new CompositeDisposable();

    public boolean add(Disposable disposable) {
        return disposables.add(disposable);
    }

    /** Ends every held subscription; the group stays usable. */
    public void clear() {
        disposables.clear();
    }
}
