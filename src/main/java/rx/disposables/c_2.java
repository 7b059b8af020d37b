package rx.disposables;

/** A container of disposables: a adds, b removes and disposes, c removes without disposing. */
public interface c_2 {
    boolean a(b_2 disposable);

    boolean b(b_2 disposable);

    boolean c(b_2 disposable);
}
