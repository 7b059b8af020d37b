/*
 * Takes the country list reply for the account-verify screen and caches it on the presenter. It
 * then sets the account input's country code from the presenter's phone country prefix. Unlike the
 * contact screen, it does not check the countries list first, and onFinish does nothing.
 */
package account.verify;

import app.network.BaseNetCallback;
import com.transsion.xuanniao.account.model.data.CountryData;
import com.transsion.xuanniao.account.verify.view.VerifyAccountActivity;

public final class VerifyCountryCallback extends BaseNetCallback {
    public final VerifyAccountPresenter presenter;

    public VerifyCountryCallback(VerifyAccountPresenter presenter, VerifyAccountActivity activity) {
        super(activity, CountryData.class);
        this.presenter = presenter;
    }

    @Override
    public final void onResult(Object result, String message) {
        CountryData data = (CountryData) result;
        VerifyAccountPresenter presenter = this.presenter;
        if (!presenter.isViewActive()) {
            return;
        }
        presenter.countryData = data;
        CountryData countryData = presenter.countryData;
        // A null reply is still stored but leaves the input unchanged.
        if (countryData == null) return;
        VerifyAccountActivity activity = (VerifyAccountActivity) presenter.view;
        activity.accountInput.setCc(activity.presenter.getPhoneCountryPrefix());
    }

    @Override
    public final void onFinish() {
    }
}
