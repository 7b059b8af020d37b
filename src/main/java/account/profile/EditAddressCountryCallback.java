/*
 * Receives the country data response for the address edit screen. It stores the CountryData on the
 * presenter and, when the data is non-null, pushes the dial code from the activity's presenter
 * into the phone input. Nothing happens once the presenter reports its view detached, and onFinish
 * does nothing.
 */
package account.profile;

import com.transsion.xuanniao.account.center.view.EditAddressActivity;
import com.transsion.xuanniao.account.comm.mvpbase.BaseActivity;
import com.transsion.xuanniao.account.model.data.CountryData;

import app.network.BaseNetCallback;

public final class EditAddressCountryCallback extends BaseNetCallback {
  public final AddressEditPresenter presenter;

  public EditAddressCountryCallback(AddressEditPresenter addressEditPresenter,
      EditAddressActivity editAddressActivity) {
    super(editAddressActivity, CountryData.class);
    presenter = addressEditPresenter;
  }

  @Override
  public final void onResult(Object obj, String apiPath) {
    CountryData countryData = (CountryData) obj;
    AddressEditPresenter addressEditPresenter = presenter;
    if (addressEditPresenter.isViewAttached()) {
      // The value is stored even when it is null, which clears earlier country data; only a
      // non-null response goes on to refresh the phone input.
      addressEditPresenter.countryData = countryData;
      if (countryData != null) {
        BaseActivity baseActivity = (BaseActivity) addressEditPresenter.b;
        EditAddressActivity editAddressActivity = (EditAddressActivity) ((EditAddressView) baseActivity);
        String cc = editAddressActivity.presenter.getDialCode();
        editAddressActivity.phoneInput.setCc(cc);
      }
    }
  }

  @Override
  public final void onFinish() {
    // intentionally blank
  }
}
