/*
 * Handles the reply to the final bind-phone request. On success it records a bind-end analytics
 * event and writes the full phone number into the saved account, if one exists. It then finishes
 * the activity with RESULT_OK and the number in a "phone" extra. Error 400100 marks the SMS code
 * wrong, 400001 shows the cannot-bind dialog, and other codes go to the base handler. onFinish
 * reissues bindPhone while the view is attached.
 */
package account.bind2;

import android.content.Intent;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.bind.phone.view.BindingPhoneActivity;
import com.transsion.xuanniao.account.comm.mvpbase.BaseData;
import com.transsion.xuanniao.account.model.data.AccountRes;
import com.transsion.xuanniao.account.model.data.EncryptRes;

import app.analytics3.SoundDownloadingAdTracker;

import app.network.AccountManager;
import app.network.BaseNetCallback;

import ads.util.AccountHolder;

public final class BindPhoneCallback extends BaseNetCallback {

    public final BindPhonePresenter presenter;

    public BindPhoneCallback(BindPhonePresenter bindPhonePresenter, BindingPhoneActivity bindingPhoneActivity) {
        super(bindingPhoneActivity, EncryptRes.class);
        this.presenter = bindPhonePresenter;
    }

    @Override
    public final void handleError(BaseData baseData, String str) {
        BindPhonePresenter bindPhonePresenter = this.presenter;
        // Unlike the code-request callback, errors here are ignored entirely once the view is
        // detached.
        if (bindPhonePresenter.isViewAttached()) {
            bindPhonePresenter.getActivity().dismissDialog();
            int code = baseData.code;
            if (code == 400100) {
                BindingPhoneActivity activity = (BindingPhoneActivity) bindPhonePresenter.b;
                activity.errorView.setErrorText(activity.getString(R.string.xn_code_error));
                activity.errorView.setVisibility(0);
                // The rejected SMS code is kept on the error view under the SMS input's id; no new
                // code is requested.
                activity.errorView.setTag(R.id.smsCodeInput, activity.smsCodeInput.getText());
            } else if (code == 400001) {
                ((BindingPhoneActivity) bindPhonePresenter.b).showCannotBindDialog();
            } else {
                super.handleError(baseData, str);
            }
        }
    }

    @Override
    public final void onResult(Object result, String str) {
        EncryptRes encryptRes = (EncryptRes) result;
        BindPhonePresenter bindPhonePresenter = this.presenter;
        if (bindPhonePresenter.isViewAttached()) {
            bindPhonePresenter.getActivity().dismissDialog();
            BindingPhoneActivity activity = (BindingPhoneActivity) bindPhonePresenter.b;
            SoundDownloadingAdTracker.getInstance(activity).trackBindEnd(1, 1, "phone");
            // The account manager comes from a shared static on AccountHolder rather than from the
            // presenter.
            AccountManager accountManager = AccountHolder.CryptoKeyProvider;
            AccountRes account = accountManager.getAccount(activity);
            // With no saved account the number is not persisted, but the caller still receives it
            // in the result intent.
            if (account != null) {
                account.phone = activity.getFullPhoneNumber();
                accountManager.saveAccount(activity, account);
            }
            Intent intent = new Intent();
            intent.putExtra("phone", activity.getFullPhoneNumber());
            // -1 is Activity.RESULT_OK; the caller reads the bound number from the "phone" extra.
            activity.setResult(-1, intent);
            activity.finish();
        }
    }

    @Override
    public final void onFinish() {
        BindPhonePresenter bindPhonePresenter = this.presenter;
        if (bindPhonePresenter.isViewAttached()) {
            bindPhonePresenter.bindPhone();
        }
    }
}
