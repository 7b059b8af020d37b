package rx.disposables;

/** A resource that can be released once (the short name the disposable containers use). */
public interface b_2 extends app.rx.disposables.Disposable {
}
