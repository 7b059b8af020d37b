package profile;

import account.profile.CountryCallback;
import account.profile.PersonInfoPresenter;

import app.network.BaseNetCallback;

import com.transsion.xuanniao.account.center.view.PersonInfoActivity;
import com.transsion.xuanniao.account.model.data.CountryData;

/**
 * Receives the country list the profile screen loads when it opens, and hands it on as
 * account.profile.CountryCallback does (kept on the presenter, region code worked out).
 */
public final class PersonInfoCallback extends BaseNetCallback {
    public final CountryCallback delegate;

    public PersonInfoCallback(PersonInfoPresenter presenter, PersonInfoActivity activity) {
        super(activity, CountryData.class);
        delegate = new CountryCallback(presenter, activity);
    }

    @Override
    public void onResult(Object data, String message) {
        delegate.onResult(data, message);
    }

    @Override
    public void onFinish() {
        delegate.onFinish();
    }
}
