/*
 * A Runnable that scrolls the given RecyclerView to the country adapter's first selected entry,
 * aiming a fixed number of rows past it.
 */
package app.country.ui;

import androidx.recyclerview.widget.RecyclerView;

import account.login.ui.CountryAdapter;

import com.transsion.xuanniao.account.login.view.CountrySelectActivity;
import com.transsion.xuanniao.account.model.data.CountryData;

public class ScrollToSelectedCountry implements Runnable {

    public final RecyclerView recyclerView;
    public final CountrySelectActivity activity;

    public ScrollToSelectedCountry(CountrySelectActivity countrySelectActivity, RecyclerView recyclerView) {
        this.activity = countrySelectActivity;
        this.recyclerView = recyclerView;
    }

    @Override
    public void run() {
        CountryAdapter countryAdapter = activity.countryAdapter;
        int selectedPosition = 0;
        // Takes the first selected country; when none is selected the position stays 0.
        for (int index = 0; index < countryAdapter.countries.size(); index++) {
            if (((CountryData.Country) countryAdapter.countries.get(index)).isSelected) {
                selectedPosition = index;
                break;
            }
        }
        // The target is 8 rows past the selection, capped at the last item: with 200 items and the
        // selection at 5 it scrolls to 13, and with the selection at 195 it scrolls to 199.
        if (selectedPosition >= 0) {
            // Scroll a few rows past the selection so it lands inside the visible area
            recyclerView.scrollToPosition(Math.min(8 + selectedPosition, activity.countryAdapter.getItemCount() - 1));
        }
    }
}
