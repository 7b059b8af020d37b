/*
 * Receives the address list for the personal info screen, stores it on the presenter and asks the
 * view to show the default address from it. While the view is attached, onFinish calls
 * presenter.uploadAvatar().
 */
package account.profile;

import com.transsion.xuanniao.account.center.view.PersonInfoActivity;
import com.transsion.xuanniao.account.model.data.AddressesListRes;

import java.util.ArrayList;

import app.network.BaseNetCallback;

public final class AddressesCallback extends BaseNetCallback {
    public final PersonInfoPresenter presenter;

    public AddressesCallback(PersonInfoPresenter presenter, PersonInfoActivity activity) {
        super(activity, AddressesListRes.class);
        this.presenter = presenter;
    }

    @Override
    public void onResult(Object data, String apiKey) {
        AddressesListRes addressesListRes = (AddressesListRes) data;
        PersonInfoPresenter presenter = this.presenter;
        if (presenter.isViewAttached()) {
            presenter.getActivity().dismissDialog();
            // A null reply leaves presenter.countries unchanged and shows nothing, but the dialog
            // above is still dismissed.
            if (addressesListRes != null) {
                ArrayList addresses = addressesListRes.addresses;
                // The same list object is both stored on the presenter and handed to
                // showDefaultAddress.
                presenter.countries = addresses;
                ((PersonInfoActivity) presenter.b).showDefaultAddress(addresses);
            }
        }
    }

    @Override
    public void onFinish() {
        PersonInfoPresenter presenter;
        if (!this.presenter.isViewAttached()) {
            return;
        }
        presenter = this.presenter;
        presenter.uploadAvatar();
    }
}
