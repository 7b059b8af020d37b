/*
 * Stores the server's country data on the presenter and, when it is non-null, shows the
 * presenter's formatted country code in the phone input. The result is stored even when null,
 * replacing any earlier value. Nothing happens once the view is detached, and onFinish is left
 * empty, so there is no retry.
 */
package account.bind2;

import com.transsion.xuanniao.account.bind.phone.view.BindingPhoneActivity;
import com.transsion.xuanniao.account.model.data.CountryData;

import app.network.BaseNetCallback;

public final class CountryDataCallback extends BaseNetCallback {

    public final BindPhonePresenter presenter;

    public CountryDataCallback(BindPhonePresenter bindPhonePresenter, BindingPhoneActivity bindingPhoneActivity) {
        super(bindingPhoneActivity, CountryData.class);
        this.presenter = bindPhonePresenter;
    }

    @Override
    public final void onResult(Object result, String str) {
        CountryData countryData = (CountryData) result;
        BindPhonePresenter bindPhonePresenter = this.presenter;
        if (bindPhonePresenter.isViewAttached()) {
            bindPhonePresenter.countryData = countryData;
            if (countryData != null) {
                BindingPhoneActivity activity = (BindingPhoneActivity) bindPhonePresenter.b;
                // The code is formatted by the presenter, which reads the countryData just
                // assigned above.
                activity.phoneInput.setCc(activity.presenter.getFormattedCountryCode());
            }
        }
    }

    @Override
    public final void onFinish() {
    }
}
