package model;

/**
 * The account screens' model in their presenter-model pairing (user centre, emergency contact).
 * Requests go through the presenters' NetRequestSender, so the model holds no state.
 */
public class AccountModel {
}
