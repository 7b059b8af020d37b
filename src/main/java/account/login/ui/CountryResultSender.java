/*
 * Ends the country picker with a chosen country: returnCountry puts the code, display name and
 * country field into an Intent as key_cc, key_name and key_name_en, then sets it as the RESULT_OK
 * (-1) result. setResult has to come before finish for the result to reach the caller.
 */
package account.login.ui;

import android.app.Activity;
import android.content.Intent;

import com.transsion.xuanniao.account.login.view.CountrySelectActivity;
import com.transsion.xuanniao.account.model.data.CountryData;

public final class CountryResultSender {
    public final CountrySelectActivity activity;

    public CountryResultSender(CountrySelectActivity countrySelectActivity) {
        this.activity = countrySelectActivity;
    }

    public final void returnCountry(CountryData.Country country) {
        Intent intent = new Intent();
        intent.putExtra("key_cc", country.code);
        intent.putExtra("key_name", country.displayName);
        intent.putExtra("key_name_en", country.country);
        Activity activity = this.activity;
        activity.setResult(-1, intent);
        activity.finish();
    }
}
