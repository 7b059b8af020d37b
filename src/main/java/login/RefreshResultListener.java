/*
 * Callback contract for a token refresh outcome: success, an error with code and message, or a
 * login timeout.
 */
package login;

/**
 * login listener
 */
public interface RefreshResultListener {

    void onRefreshSuccess();

    void onRefreshError(int code, String msg);

    void onLoginTimeout();
}
