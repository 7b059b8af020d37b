package loginmvp;

import account.login.LoginPresenter;

import app.network.BaseNetCallback;

import com.transsion.xuanniao.account.login.view.LoginActivity;
import com.transsion.xuanniao.account.model.data.CountryData;

/**
 * Receives the country list loaded when the sign-in screen starts: keeps it on the presenter and
 * puts the device country's dialling code in front of the account field.
 */
public final class LoginStartTask extends BaseNetCallback {
    public final LoginPresenter presenter;

    public LoginStartTask(LoginPresenter presenter, LoginActivity activity) {
        super(activity, CountryData.class);
        this.presenter = presenter;
    }

    @Override
    public void onResult(Object data, String message) {
        CountryData countryData = (CountryData) data;
        // A list that arrives after the screen is gone is dropped.
        if (countryData == null || !presenter.isAttached()) {
            return;
        }
        presenter.countryData = countryData;
        LoginActivity activity = presenter.getLoginActivity();
        activity.accountInput.setCc(presenter.resolvePhonePrefix());
    }

    @Override
    public void onFinish() {
    }
}
