package account;

/**
 * The account SDK's string store for the signed-in state: "config" holds the token pair (as JSON),
 * "account" the profile JSON. An empty string marks a cleared entry.
 */
public interface SecureStorage {
    String get(String key);

    void put(String key, String value);
}
