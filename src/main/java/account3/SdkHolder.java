package account3;

import palmstate.AccountState;

// Holds the shared account state
public abstract class SdkHolder {
    /**
     * Created once when the class loads and shared by every reader.
     */
    public static final AccountState service = new AccountState();

    /** The same state, under the name the SDK's tasks read it by. */
    public static final AccountState state = service;

    /** The same state, under the name the token refresher reads it by. */
    public static final AccountState store = service;
}
