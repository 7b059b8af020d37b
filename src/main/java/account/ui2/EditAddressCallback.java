package account.ui2;

import com.transsion.xuanniao.account.center.view.EditAddressActivity;

import listeners.EditFocusListener;

/** The address screen's phone field focus listener: focus changes go to the screen's phoneFocused. */
public final class EditAddressCallback implements EditFocusListener {
    public final EditAddressActivity activity;

    public EditAddressCallback(EditAddressActivity activity) {
        this.activity = activity;
    }
}
