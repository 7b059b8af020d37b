package ads.util;

/**
 * The PS offer test switches as last read from or written to MMKV by the offer screen's toggles:
 * whether the release server's PS API is used and whether PS requests are logged in detail (null
 * until first read).
 */
public final class FeedbackViewModel {
    public static Boolean isReleasePsApi;
    public static Boolean isDetailRequestLog;

    private FeedbackViewModel() {
    }
}
