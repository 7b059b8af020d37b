/*
 * Handles a country list that the presenter loads for the selection screen. A null reply triggers
 * loadCountries; otherwise the list is shown at once, and loadCountries still runs when the list
 * is older than its validity.
 */
package account.login;

import app.network.BaseNetCallback;

import com.transsion.xuanniao.account.login.view.CountrySelectActivity;
import com.transsion.xuanniao.account.model.data.CountryData;

public final class CountryListCallback extends BaseNetCallback {
    public final CountryListPresenter presenter;

    public CountryListCallback(CountryListPresenter presenter, CountrySelectActivity activityWeakReference) {
        super(activityWeakReference, CountryData.class);
        this.presenter = presenter;
    }


    @Override
    public final void onResult(Object result, String tag) {
        CountryData baseData = (CountryData) result;
        CountryListPresenter countryListPresenter = presenter;
        if (!countryListPresenter.isAttached()) return;
        // Stored before the null check, so a null reply also clears any list the presenter held.
        countryListPresenter.countryData = baseData;
        if (baseData == null) countryListPresenter.loadCountries();
        else {
            ((CountrySelectActivity) countryListPresenter.getTarget()).showCountries(baseData.countries);
            //时间过期确保最近更新
            if (Math.abs(System.currentTimeMillis() - countryListPresenter.countryData.baseTime) > countryListPresenter.countryData.validity) {
                // Validity is in milliseconds: with 86400000 and a baseTime two days back the gap
                // exceeds it and a fresh load runs; abs also triggers a load when baseTime lies
                // that far in the future.
                countryListPresenter.loadCountries();
            }
        }
    }


    @Override
    public final void onFinish() {
    }
}
