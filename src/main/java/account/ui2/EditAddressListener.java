package account.ui2;

import com.transsion.xuanniao.account.center.view.EditAddressActivity;

import ui.listeners.ContactEditFocusListener;

/** The address screen's contact field focus listener: focus changes go to the screen's contactFocused. */
public final class EditAddressListener implements ContactEditFocusListener {
    public final EditAddressActivity activity;

    public EditAddressListener(EditAddressActivity activity) {
        this.activity = activity;
    }
}
