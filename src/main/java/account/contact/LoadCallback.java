package account.contact;

import app.network.BaseNetCallback;

import com.transsion.xuanniao.account.bind.contact.view.BindingEmergencyContactActivity;
import com.transsion.xuanniao.account.model.data.CountryData;

/**
 * Receives the country list the emergency-contact editor loads when it opens, and hands it on as
 * ContactCountryCallback does (kept on the presenter, dialling code shown in the phone field).
 */
public final class LoadCallback extends BaseNetCallback {
    public final ContactCountryCallback delegate;

    public LoadCallback(EmergencyContactPresenter presenter, BindingEmergencyContactActivity activity) {
        super(activity, CountryData.class);
        delegate = new ContactCountryCallback(presenter, activity);
    }

    @Override
    public void onResult(Object data, String message) {
        delegate.onResult((CountryData) data, message);
    }

    @Override
    public void onFinish() {
        delegate.onFinish();
    }
}
