/*
 * Stores the country data returned for the personal info screen on the presenter and uses it to
 * set the analytics tracker's regionCode. CountryData.getCode resolves that code from the
 * presenter's signature value and its countries list. onFinish does nothing.
 */
package account.profile;

import com.transsion.xuanniao.account.center.view.PersonInfoActivity;
import com.transsion.xuanniao.account.model.data.CountryData;

import app.analytics3.SoundDownloadingAdTracker;
import app.network.BaseNetCallback;

public final class CountryCallback extends BaseNetCallback {
    public final PersonInfoPresenter presenter;

    public CountryCallback(PersonInfoPresenter presenter, PersonInfoActivity activity) {
        super(activity, CountryData.class);
        this.presenter = presenter;
    }

    @Override
    public void onResult(Object data, String apiKey) {
        CountryData countryData = (CountryData) data;
        PersonInfoPresenter presenter = this.presenter;
        if (presenter.isViewAttached()) {
            presenter.country = countryData;
            PersonInfoActivity personInfoActivity = (PersonInfoActivity) presenter.b;
            SoundDownloadingAdTracker tracker = SoundDownloadingAdTracker.getInstance(personInfoActivity.getApplicationContext());
            // The presenter is read back through the activity, not through this.presenter, so
            // country here is the value just stored only when both are the same object.
            PersonInfoPresenter activityPresenter = personInfoActivity.presenter;
            String state = activityPresenter.signature;
            CountryData country = activityPresenter.country;
            // If the reply or the stored country is null, getCode receives a null list.
            tracker.regionCode = CountryData.getCode(personInfoActivity, state, country != null ? country.countries : null);
        }
    }

    @Override
    public void onFinish() {
    }
}
