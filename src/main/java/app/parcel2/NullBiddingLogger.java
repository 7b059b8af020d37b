/*
 * Singleton BiddingKitGlobals subclass, built with argument 0 and reached through INSTANCE.
 */
package app.parcel2;

import com.facebook.biddingkit.logging.BiddingKitGlobals;

public final class NullBiddingLogger extends BiddingKitGlobals {

    public static final NullBiddingLogger INSTANCE = new NullBiddingLogger();

    public NullBiddingLogger() {
        super(0);
    }
}
