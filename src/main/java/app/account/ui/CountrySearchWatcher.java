/*
 * Filters the country list as the user types in the search field. Each text change shows or hides
 * the clear button. Once the activity's adapter exists, it also replaces the adapter's countries
 * with the activity's filtered result and shows the empty view when nothing matches. The before
 * and after hooks do nothing.
 */
package app.account.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.login.view.CountrySelectActivity;

import java.util.ArrayList;

public final class CountrySearchWatcher
implements TextWatcher {

    public final CountrySelectActivity activity;
    public final ImageView clearButton;

    public CountrySearchWatcher(final CountrySelectActivity activity, final ImageView clearButton) {
        this.activity = activity;
        this.clearButton = clearButton;
    }

    public void afterTextChanged(final Editable s) {
    }

    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
        // Visibility 0 is VISIBLE and 8 is GONE. Input of only spaces trims to length 0, so typing
        // "  " hides the clear button.
        if (count >= 0 && charSequence.toString().trim().length() > 0) {
            this.clearButton.setVisibility(0);
        } else {
            this.clearButton.setVisibility(8);
        }
        final CountrySelectActivity countrySelectActivity = this.activity;
        // While the adapter is null, typing leaves both the list and the empty view unchanged.
        if (countrySelectActivity.countryAdapter != null) {
            final ArrayList filterCountries = countrySelectActivity.filterCountries(charSequence.toString());
            this.activity.countryAdapter.setCountries(filterCountries);
            final int n4 = (filterCountries == null || filterCountries.isEmpty()) ? 1 : 0;
            this.activity.findViewById(R.id.emptyL).setVisibility(n4 != 0 ? 0 : 8);
        }
    }
}
