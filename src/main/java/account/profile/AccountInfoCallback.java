/*
 * Handles the reply to an account-info request for the personal info screen. A non-null AccountRes
 * replaces the presenter's cached account, which is then saved through
 * AccountHolder.CryptoKeyProvider and shown. Each step runs only while the presenter's view is
 * attached, and onFinish calls presenter.loadProfile(null).
 */
package account.profile;

import com.transsion.xuanniao.account.center.view.PersonInfoActivity;
import com.transsion.xuanniao.account.model.data.AccountRes;

import ads.util.AccountHolder;
import app.network.BaseNetCallback;

public final class AccountInfoCallback extends BaseNetCallback {
    public final PersonInfoPresenter presenter;

    public AccountInfoCallback(PersonInfoPresenter presenter, PersonInfoActivity activity) {
        super(activity, AccountRes.class, null);
        this.presenter = presenter;
    }

    @Override
    public void onResult(Object data, String apiKey) {
        AccountRes accountRes = (AccountRes) data;
        PersonInfoPresenter presenter = this.presenter;
        if (presenter.isViewAttached()) {
            presenter.getActivity().dismissDialog();
            // A null reply keeps the earlier presenter.accountRes, so the save and the display
            // below still use the last cached account, which is null if none was ever stored.
            if (accountRes != null) {
                presenter.accountRes = accountRes;
            }
            AccountHolder.CryptoKeyProvider.saveAccount(presenter.getActivity(), presenter.accountRes);
            ((PersonInfoActivity) presenter.b).showAccountInfo(presenter.accountRes);
        }
    }

    @Override
    public void onFinish() {
        PersonInfoPresenter presenter;
        // Once the view is detached, loadProfile is not called.
        if (!this.presenter.isViewAttached()) {
            return;
        }
        presenter = this.presenter;
        presenter.loadProfile(null);
    }
}
