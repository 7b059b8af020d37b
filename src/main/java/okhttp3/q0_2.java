package okhttp3;

/**
 * A request body under its short name (a JSON body built from a string, posted by the short-video
 * API); it is an OkHttp request body, so the HTTP client writes it as it is.
 */
public abstract class q0_2 extends RequestBody {
}
