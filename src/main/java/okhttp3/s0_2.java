package okhttp3;

/**
 * A request body the service interfaces send as their @Body argument; it is an OkHttp request body, so
 * the HTTP client writes it as it is.
 */
public abstract class s0_2 extends RequestBody {
}
