package unnamed;

/**
 * What a request to the app's server brought back: the parsed body, the HTTP code and message,
 * or the exception that ended it, and whether it came from the cache.
 */
public class ApiResponse<T> {
    private final T body;
    private final Throwable exception;
    private final boolean cached;
    private final int code;
    private final String message;
    private boolean consumed;

    public ApiResponse(T body, Throwable exception, boolean fromCache, int code, String message) {
        this.body = body;
        this.exception = exception;
        this.cached = fromCache;
        this.code = code;
        this.message = message;
    }

    public static <T> ApiResponse<T> success(boolean fromCache, T body, int code, String message) {
        return new ApiResponse<>(body, null, fromCache, code, message);
    }

    public static <T> ApiResponse<T> error(boolean fromCache, int code, String message, Throwable exception) {
        return new ApiResponse<>(null, exception, fromCache, code, message);
    }

    public T body() {
        return body;
    }

    public T getBody() {
        return body;
    }

    public T data() {
        return body;
    }

    public T getData() {
        return body;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }

    public String getMessage() {
        return message;
    }

    public Throwable getException() {
        return exception;
    }

    public boolean isFromCache() {
        return cached;
    }

    public boolean getFromCache() {
        return cached;
    }

    /** No exception, a body, and an HTTP 2xx code (a cached response has code 0). */
    public boolean isSuccess() {
        return exception == null && body != null && (code == 0 || (code >= 200 && code < 300));
    }

    public boolean isSuccessful() {
        return isSuccess();
    }

    /** The exception's message, else the HTTP message. */
    public String errorMessage() {
        if (exception != null && exception.getMessage() != null) {
            return exception.getMessage();
        }
        return message;
    }

    /** Marks the response as handled; true only for the first call. */
    public synchronized boolean consume() {
        boolean first = !consumed;
        consumed = true;
        return first;
    }

    /** Marks the response as handled before its body is read (the same as consume()). */
    public boolean prepare() {
        return consume();
    }

    public synchronized boolean isConsumed() {
        return consumed;
    }
}
