/*
 * Handles a fetched country list for the country selection screen. A non-empty list replaces the
 * presenter's countryData, is stamped with the current time, is handed to TaskRunner on a new
 * thread and is shown on the screen. A null reply, a null list or an empty list changes nothing,
 * and onFinish does nothing.
 */
package account.login;

import app.dispatch2.TaskRunner;
import app.network.BaseNetCallback;

import com.transsion.xuanniao.account.login.view.CountrySelectActivity;
import com.transsion.xuanniao.account.model.data.CountryData;

public final class CountryCacheCallback extends BaseNetCallback {
    public final CountryListPresenter presenter;

    public CountryCacheCallback(CountryListPresenter presenter, CountrySelectActivity activityWeakReference) {
        super(activityWeakReference, CountryData.class);
        this.presenter = presenter;
    }


    @Override
    public final void onResult(Object result, String tag) {
        CountryData baseData = (CountryData) result;
        if (!presenter.isAttached()) return;
        if (baseData != null && baseData.countries != null && baseData.countries.size() > 0) {
            presenter.countryData = baseData;
            // baseTime is the starting point that CountryListCallback compares with validity to
            // decide whether to reload.
            baseData.baseTime = System.currentTimeMillis();
            CountrySelectActivity activity = (CountrySelectActivity) presenter.getTarget();
            // Persist the fetched list off the main thread
            new Thread(new TaskRunner(20, presenter.countryData, activity)).start();
            ((CountrySelectActivity) presenter.getTarget()).showCountries(presenter.countryData.countries);
        }
    }


    @Override
    public final void onFinish() {
    }
}
