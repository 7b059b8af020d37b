package host;

/**
 * The account service's hosts: the primary one and the authentication one, as the sign-in DNS
 * configuration and its URLs name them.
 */
public final class CategoryConstants {
    public static final String primaryHost = "account.idservice.example";
    public static final String secondaryHost = "auth-account.idservice.example";

    private CategoryConstants() {
    }
}
