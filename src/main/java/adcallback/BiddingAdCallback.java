package adcallback;

/**
 * The bidding callback under the name the native, icon and buy-out ad slots import: one class
 * with {@link callback.BiddingAdCallback}, which holds every event.
 */
public abstract class BiddingAdCallback extends callback.BiddingAdCallback {
}
