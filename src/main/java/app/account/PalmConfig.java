package app.account;

/**
 * The account SDK's configuration: the account app's id (palmId) and the ids this app signs in
 * and asks for verification codes with; they stay null until the app sets them.
 */
public class PalmConfig {
    public String palmId;
    public String appId;
    public String clientId;
}
