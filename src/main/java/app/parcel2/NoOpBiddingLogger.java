/*
 * Singleton BiddingKitGlobals subclass, built with argument 0 and reached through INSTANCE.
 */
package app.parcel2;

import com.facebook.biddingkit.logging.BiddingKitGlobals;

public final class NoOpBiddingLogger extends BiddingKitGlobals {

    public static final NoOpBiddingLogger INSTANCE = new NoOpBiddingLogger();

    public NoOpBiddingLogger() {
        super(0);
    }
}
