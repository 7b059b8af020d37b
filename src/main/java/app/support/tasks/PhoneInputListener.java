package app.support.tasks;

import android.content.Intent;

import com.transsion.xuanniao.account.center.view.EditAddressActivity;
import com.transsion.xuanniao.account.login.view.CountrySelectActivity;

import ui.listeners.CloseListener;

/**
 * The dialling code in front of the address editor's phone field was tapped: the country picker
 * opens on the current code; its answer comes back under REGION_REQUEST_CODE.
 */
public final class PhoneInputListener implements CloseListener {
    public final EditAddressActivity activity;

    public PhoneInputListener(EditAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void invoke() {
        Intent intent = new Intent(activity, CountrySelectActivity.class);
        intent.putExtra("countryCode", activity.presenter.getCountryCode());
        intent.putExtra("countryName", activity.presenter.regionName);
        activity.startActivityForResult(intent, activity.REGION_REQUEST_CODE);
    }
}
