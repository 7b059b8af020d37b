package rx.disposables;

/** A container of disposables: a adds, b removes and disposes, c removes without disposing. */
public interface ReleasableContainer {
    boolean a(Releasable disposable);

    boolean b(Releasable disposable);

    boolean c(Releasable disposable);
}
