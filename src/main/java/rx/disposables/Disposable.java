package rx.disposables;

/**
 * A resource or subscription that can be released once (dispose) and tells whether it was; the same
 * contract as the app's other Disposable, which it extends.
 */
public interface Disposable extends app.rx.disposables.Disposable {
}
