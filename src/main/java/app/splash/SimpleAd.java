/*
 * Concrete ad type that only forwards its placement id to BaseAd2.
 */
package app.splash;

public final class SimpleAd extends BaseAd2 {

    public SimpleAd(String placementId) {
        super(placementId);
    }
}
