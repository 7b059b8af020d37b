package rx.disposables;

/** A resource that can be released once (the short name the disposable containers use). */
public interface Releasable extends app.rx.disposables.Disposable {
}
