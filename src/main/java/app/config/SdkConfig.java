package app.config;

/** The ad SDK's settings of the current load: the placement id the splash ad was made for. */
public final class SdkConfig {
    /** Set by the splash ad before it starts the SDK. */
    public static volatile String placementId;

    private SdkConfig() {
    }
}
