/*
 * Takes the country list reply for the emergency-contact screen and caches it on the presenter.
 * When the reply holds a countries list, it also fills the phone input's country code from the
 * presenter. onFinish does nothing.
 */
package account.contact;

import app.network.BaseNetCallback;
import com.transsion.xuanniao.account.bind.contact.view.BindingEmergencyContactActivity;
import com.transsion.xuanniao.account.model.data.CountryData;

public final class ContactCountryCallback extends BaseNetCallback {
    public final EmergencyContactPresenter presenter;

    public ContactCountryCallback(EmergencyContactPresenter presenter, BindingEmergencyContactActivity activity) {
        super(activity, CountryData.class);
        this.presenter = presenter;
    }

    @Override
    public final void onResult(Object result, String message) {
        CountryData data = (CountryData) result;
        EmergencyContactPresenter presenter = this.presenter;
        if (!presenter.isViewActive()) {
            return;
        }
        // The reply is stored before the checks, so a reply without countries still replaces the
        // presenter's earlier data.
        presenter.countryData = data;
        CountryData countryData = presenter.countryData;
        if (countryData == null) return;
        if (countryData.countries == null) {
            return;
        }
        BindingEmergencyContactActivity activity = presenter.getView();
        // The country code is read back through the activity's own presenter after the new data
        // has been stored.
        activity.phoneInput.setCc(activity.presenter.getFormattedCountryCode());
    }

    @Override
    public final void onFinish() {
    }
}
