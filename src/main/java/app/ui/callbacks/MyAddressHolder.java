package app.ui.callbacks;

import com.transsion.widgetslib.dialog.DialogParams;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.center.view.MyAddressActivity;
import com.transsion.xuanniao.account.model.data.AddressesListRes;

import app.dialog.PromptDialogBuilder;

/**
 * Keeps a reference to the address activity for use by callbacks, and builds the dialog that asks
 * before an address is removed.
 */
public final class MyAddressHolder {
    public final MyAddressActivity activity;

    public MyAddressHolder(MyAddressActivity activity) {
        this.activity = activity;
    }

    /** Shows the address; its confirm button has the presenter remove it on the server. */
    public void confirmRemove(AddressesListRes.Address address) {
        PromptDialogBuilder builder = new PromptDialogBuilder(activity, R.style.dialog_soft_input);
        ((DialogParams) builder.params).message = address.address;
        builder.setPositiveButton(activity.getString(R.string.xn_confirm),
                (dialog, which) -> activity.addressPresenter.deleteAddress(address.id));
        builder.show();
    }
}
