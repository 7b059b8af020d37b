package unnamed;

/**
 * Counts a use of the home FM card (play, station change) as an analytics event.
 */
public final class TrackingHelper {

    private TrackingHelper() {
    }

    public static void track() {
        AnalyticsManager.getInstance().logEvent("fm_card_use");
    }
}
