package unnamed;

/**
 * The emitter an {@link RxSingle#create} source receives.
 */
public interface RxEmitter extends RxSingleEmitter {
}
