/*
 * Handles the reply to the final bind-email request. An error dismisses the progress dialog and
 * then either marks the verification code as wrong, shows the cannot-bind dialog or defers to the
 * base handler. Success reports the bind, writes the new email into the saved account and closes
 * the activity with RESULT_OK and an email extra. Each handler does nothing once the presenter's
 * view is detached, and onFinish calls bindEmail again.
 */
package account.bind;

import android.content.Intent;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.bind.email.view.BindingEmailActivity;
import com.transsion.xuanniao.account.comm.mvpbase.BaseData;
import com.transsion.xuanniao.account.model.data.AccountRes;
import com.transsion.xuanniao.account.model.data.EncryptRes;

import app.network.AccountManager;
import app.network.BaseNetCallback;
import report.AccountReporter;
import session.SessionStore;

public final class EncryptCallback extends BaseNetCallback {
    public final BindEmailPresenter presenter;

    public EncryptCallback(BindEmailPresenter bindEmailPresenter, BindingEmailActivity bindingEmailActivity) {
        super(bindingEmailActivity, EncryptRes.class);
        this.presenter = bindEmailPresenter;
    }

    @Override
    public final void handleError(BaseData baseData, String str) {
        if (!this.presenter.isViewAttached()) {
            return;
        }
        this.presenter.getActivity().dismissDialog();
        if (baseData.code == 400100) {
            BindingEmailActivity activity = (BindingEmailActivity) this.presenter.b;
            activity.errorView.setErrorText(activity.getString(R.string.xn_code_error));
            activity.errorView.setVisibility(0);
            // The rejected code text is stored on errorView under the smsCodeInput id;
            // setVisibility(0) is View.VISIBLE.
            activity.errorView.setTag(R.id.smsCodeInput, activity.smsCodeInput.getText());
        } else if (baseData.code == 400001) {
            ((BindingEmailActivity) this.presenter.b).showCannotBindDialog();
        } else {
            super.handleError(baseData, str);
        }
    }

    @Override
    public final void onResult(Object obj, String str) {
        EncryptRes encryptRes = (EncryptRes) obj;
        if (this.presenter.isViewAttached()) {
            this.presenter.getActivity().dismissDialog();
            BindingEmailActivity activity = (BindingEmailActivity) this.presenter.b;
            AccountReporter.getInstance(activity).reportBind(1, 1, "email");
            AccountManager accountManager = SessionStore.accountManager;
            // The stored account is read, its email is replaced with the text in emailInput, and
            // it is saved back, so later reads see the new address after the activity finishes.
            AccountRes accountRes = accountManager.getAccount(activity);
            accountRes.email = activity.emailInput.getText();
            accountManager.saveAccount(activity, accountRes);
            Intent intent = new Intent();
            intent.putExtra("email", activity.emailInput.getText());
            // -1 is Activity.RESULT_OK; the caller gets the bound address under the email key.
            activity.setResult(-1, intent);
            activity.finish();
        }
    }

    @Override
    public final void onFinish() {
        if (!this.presenter.isViewAttached()) {
            return;
        }
        this.presenter.bindEmail();
    }
}
