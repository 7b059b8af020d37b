/*
 * Receives the country list for the phone verification screen and hands it to the presenter, then
 * refreshes the phone field's country prefix from it.
 */
package account.verify;

import app.network.BaseNetCallback;
import com.transsion.xuanniao.account.model.data.CountryData;
import com.transsion.xuanniao.account.verify.view.VerifyPhoneActivity;

public final class CountryCallback extends BaseNetCallback {

    public final VerifyPhonePresenter presenter;

    public CountryCallback(VerifyPhonePresenter presenter, VerifyPhoneActivity act) {
        super(act, CountryData.class);
        this.presenter = presenter;
    }

    @Override
    public final void onResult(Object data, String msg) {
        final CountryData res = (CountryData) data;
        final VerifyPhonePresenter p = this.presenter;
        if (!p.hasActivity()) return;
        // The reply is stored even when null, so a missing reply clears any earlier list; the
        // prefix is only updated for a non-null result.
        p.countryData = res;
        if (res != null) {
            final VerifyPhoneActivity activity = (VerifyPhoneActivity) p.view;
            activity.phoneInput.setCc(activity.presenter.getPhoneCountryPrefix());
        }
    }

    @Override
    public final void onFinish() {
    }

}
