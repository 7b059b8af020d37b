package app.security;

/**
 * The bind-phone presenter's model in the account screens' presenter-model pairing. Requests go
 * through the presenter's NetRequestSender, so the model holds no state.
 */
public class BindModel {
}
