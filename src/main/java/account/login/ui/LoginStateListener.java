/*
 * Holds the LoginActivity for an EditFocusListener; the class body adds nothing beyond storing
 * that reference.
 */
package account.login.ui;

import com.transsion.xuanniao.account.login.view.LoginActivity;

import ui.listeners.EditFocusListener;

public final class LoginStateListener implements EditFocusListener {
    public final LoginActivity activity;

    public LoginStateListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }
}
