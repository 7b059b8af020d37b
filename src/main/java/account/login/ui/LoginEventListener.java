/*
 * Holds the LoginActivity for an AccountEditFocusListener; the class body adds nothing beyond
 * storing that reference.
 */
package account.login.ui;

import com.transsion.xuanniao.account.login.view.LoginActivity;

import ui.listeners.AccountEditFocusListener;

public final class LoginEventListener implements AccountEditFocusListener {
    public final LoginActivity activity;

    public LoginEventListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }
}
