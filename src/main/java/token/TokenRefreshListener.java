package token;

/** Hears how a sign-in token refresh ended: the new access token, or the failure code and message. */
public interface TokenRefreshListener {
    void logRefreshSuccess(String accessToken);

    void logRefreshFailure(int code, String message);
}
