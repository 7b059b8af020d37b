/*
 * Handles the reply to a full-name change. Success and failure both log a modify_name_result
 * event, with ti_i_result 1 or 0; on failure the error code is added as the reason. On success the
 * cached AccountRes takes the new name and the screen is redrawn. Every error is passed to the
 * base handler, and onFinish hands the same name to presenter.updateFullName.
 */
package account.profile;

import android.os.Bundle;
import android.text.TextUtils;

import com.transsion.xuanniao.account.center.view.PersonInfoActivity;
import com.transsion.xuanniao.account.comm.mvpbase.BaseData;
import com.transsion.xuanniao.account.model.data.AccountRes;
import com.transsion.xuanniao.account.model.data.EncryptRes;

import app.analytics3.SoundDownloadingAdTracker;
import app.network.BaseNetCallback;
import valueutil.ValueUtils;

public final class FullNameCallback extends BaseNetCallback {
    public final PersonInfoPresenter presenter;
    public final String fullName;

    public FullNameCallback(PersonInfoPresenter presenter, PersonInfoActivity activity, String fullName) {
        super(activity, EncryptRes.class);
        this.presenter = presenter;
        this.fullName = fullName;
    }

    @Override
    public void handleError(BaseData error, String apiKey) {
        PersonInfoPresenter presenter = this.presenter;
        if (!presenter.isViewAttached()) {
            return;
        }
        SoundDownloadingAdTracker tracker = SoundDownloadingAdTracker.getInstance(presenter.getActivity());
        // The int code always yields a non-empty string, so the reason is always present; for
        // example, code 400012 gives "400012".
        String reason = String.valueOf(error.code);
        Bundle bundle = new Bundle();
        bundle.putInt("ti_i_result", 0);
        if (!TextUtils.isEmpty(reason)) {
            bundle.putString("reason", reason);
        }
        tracker.sendEvent(bundle, "modify_name_result");
        // Unlike BirthdayCallback, this class has no special error code and does not dismiss the
        // dialog itself before delegating.
        super.handleError(error, apiKey);
    }

    @Override
    public void onResult(Object data, String apiKey) {
        EncryptRes encryptRes = (EncryptRes) data;
        PersonInfoPresenter presenter = this.presenter;
        if (presenter.isViewAttached()) {
            SoundDownloadingAdTracker tracker = SoundDownloadingAdTracker.getInstance(presenter.getActivity());
            Bundle bundle = ValueUtils.intBundle(1, "ti_i_result");
            if (!TextUtils.isEmpty(null)) {
                bundle.putString("reason", null);
            }
            tracker.sendEvent(bundle, "modify_name_result");
            presenter.getActivity().dismissDialog();
            AccountRes accountRes = presenter.accountRes;
            // With no cached account, the new name is not stored locally and nothing is redrawn.
            if (accountRes != null) {
                accountRes.fullName = fullName;
                ((PersonInfoActivity) presenter.b).showAccountInfo(accountRes);
            }
        }
    }

    @Override
    public void onFinish() {
        presenter.updateFullName(fullName);
    }
}
