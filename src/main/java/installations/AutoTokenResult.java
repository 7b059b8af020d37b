/*
 * Holds a Firebase installations token result as three fixed fields set once in the constructor;
 * the getters return them, and toBuilder turns them back into a new TokenResult builder.
 */
package installations;

import com.google.firebase.installations.remote.TokenResult;

/**
 * The token result the installations token builder makes: the auth token, when it expires
 * (0 when not set) and the server's response code.
 */
public final class AutoTokenResult extends TokenResult {
    private final String token;
    private final long tokenExpirationTimestamp;
    private final ResponseCode responseCode;

    public AutoTokenResult(String token, Long tokenExpirationTimestamp, ResponseCode responseCode) {
        this.token = token;
        // A null expiry is stored as 0, so the getter's primitive long never unboxes null.
        this.tokenExpirationTimestamp = tokenExpirationTimestamp == null ? 0L : tokenExpirationTimestamp;
        this.responseCode = responseCode;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public long getTokenExpirationTimestamp() {
        return tokenExpirationTimestamp;
    }

    @Override
    public ResponseCode getResponseCode() {
        return responseCode;
    }

    @Override
    public Builder toBuilder() {
        Builder builder = TokenResult.builder()
                .setToken(token)
                .setTokenExpirationTimestamp(tokenExpirationTimestamp);
        // The response code is set on the builder only when present; otherwise it is left unset
        // rather than set to null.
        return responseCode == null ? builder : builder.setResponseCode(responseCode);
    }
}
