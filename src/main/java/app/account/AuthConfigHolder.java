package app.account;

/** The account SDK's configuration (the one PalmConfig: app, client and account app ids). */
public final class AuthConfigHolder {
    public static final PalmConfig instance = PalmConfigHolder.palmConfig;

    private AuthConfigHolder() {
    }
}
