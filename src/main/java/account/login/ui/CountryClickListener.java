/*
 * Forwards the country it was built with to the adapter's CountryResultSender. The adapter field
 * is read at click time, so a listener set later still applies, and a null one makes the tap do
 * nothing.
 */
package account.login.ui;

import android.view.View;

import com.transsion.xuanniao.account.model.data.CountryData;

public final class CountryClickListener implements View.OnClickListener {
    public final CountryAdapter adapter;
    public final CountryData.Country country;

    public CountryClickListener(CountryAdapter countryAdapter, CountryData.Country country) {
        this.adapter = countryAdapter;
        this.country = country;
    }

    @Override
    public final void onClick(View view) {
        CountryResultSender listener = this.adapter.listener;
        if (listener != null) {
            listener.returnCountry(this.country);
        }
    }
}
