package app.rx.fusion;

/**
 * Adds no methods of its own.
 */
public interface FusedDisposable extends io.reactivex.d_2 {

}
