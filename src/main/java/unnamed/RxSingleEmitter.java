package unnamed;

/**
 * Hands the one result (or the failure) of an {@link RxSingle#create} source to its subscriber.
 */
public interface RxSingleEmitter {

    void onSuccess(Object value);

    void onError(Throwable error);
}
