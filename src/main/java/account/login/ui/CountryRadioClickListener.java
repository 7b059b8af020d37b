/*
 * Row click listener that behaves like CountryClickListener: a tap passes its stored country to
 * the adapter's current CountryResultSender, and does nothing while that listener is null.
 */
package account.login.ui;

import android.view.View;

import com.transsion.xuanniao.account.model.data.CountryData;

public final class CountryRadioClickListener implements View.OnClickListener {
    public final CountryAdapter adapter;
    public final CountryData.Country country;

    public CountryRadioClickListener(CountryAdapter countryAdapter, CountryData.Country country) {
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
