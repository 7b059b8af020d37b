/*
 * Holds a SetPwdActivity for the UiListener and FocusChangeListener roles; the class declares no
 * methods of its own and only carries that reference.
 */
package accountui;

import com.transsion.xuanniao.account.pwd.view.SetPwdActivity;

import listeners.FocusChangeListener;
import ui.UiListener;

public final class SetPwdListener implements UiListener, FocusChangeListener {
    public final SetPwdActivity activity;

    public SetPwdListener(SetPwdActivity setPwdActivity) {
        this.activity = setPwdActivity;
    }
}
