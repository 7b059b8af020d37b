/*
 * Handles the reply to a username change and logs modify_id_result with ti_i_result 1 or 0. On
 * success the cached account takes presenter.username, its usernameModifyRemainTimes is set to 0,
 * the screen is redrawn, the editor's PromptDialog closes and a settings change is signalled. Two
 * error codes are handled here: one re-runs the editor in an error state, the other shows a
 * cannot-modify toast. All other errors go to the base handler, and onFinish calls
 * presenter.updateUsername while the view is attached.
 */
package account.profile;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import androidx.appcompat.widget.AccountDialogHolder;

import com.transsion.widgetslib.dialog.PromptDialog;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.center.view.PersonInfoActivity;
import com.transsion.xuanniao.account.comm.mvpbase.BaseData;
import com.transsion.xuanniao.account.comm.widget.AccountIdInput;
import com.transsion.xuanniao.account.comm.widget.FormatView;
import com.transsion.xuanniao.account.model.data.AccountRes;

import app.analytics3.SoundDownloadingAdTracker;
import app.network.BaseNetCallback;
import navigation.NavigationHelper;
import valueutil.ValueUtils;

public final class UsernameCallback extends BaseNetCallback {
    public final PersonInfoPresenter presenter;

    public UsernameCallback(PersonInfoPresenter presenter, PersonInfoActivity activity) {
        // The reply is parsed as plain BaseData; onResult does not read its contents.
        super(activity, BaseData.class);
        this.presenter = presenter;
    }

    @Override
    public void handleError(BaseData error, String apiKey) {
        PersonInfoPresenter presenter = this.presenter;
        if (!presenter.isViewAttached()) {
            return;
        }
        SoundDownloadingAdTracker tracker = SoundDownloadingAdTracker.getInstance(presenter.getActivity());
        // The int code always converts to a non-empty string, so the reason is always attached.
        String reason = String.valueOf(error.code);
        Bundle bundle = new Bundle();
        bundle.putInt("ti_i_result", 0);
        if (!TextUtils.isEmpty(reason)) {
            bundle.putString("reason", reason);
        }
        tracker.sendEvent(bundle, "modify_id_result");
        // For 400001 the holder in personInfoActivity.toolbar is re-run with the cached username,
        // or "" when no account is cached. After that, setError(0) is applied, the Button is
        // disabled and the current AccountIdInput text is stored in f.
        if (error.code == 400001) {
            presenter.getActivity().dismissDialog();
            PersonInfoActivity personInfoActivity = (PersonInfoActivity) presenter.b;
            AccountDialogHolder usernameEditor = personInfoActivity.toolbar;
            AccountRes accountRes = personInfoActivity.presenter.accountRes;
            usernameEditor.d(personInfoActivity, accountRes != null ? accountRes.username : "");
            AccountDialogHolder currentEditor = personInfoActivity.toolbar;
            if (currentEditor != null) {
                ((FormatView) currentEditor.e).setError(0);
                ((Button) currentEditor.d).setEnabled(false);
                currentEditor.f = ((AccountIdInput) currentEditor.b).getText();
            }
        } else if (error.code == 400202) {
            presenter.getActivity().dismissDialog();
            presenter.getActivity().showToast(presenter.getActivity().getString(R.string.xn_cannot_modify));
        } else {
            super.handleError(error, apiKey);
        }
    }

    @Override
    public void onResult(Object data, String apiKey) {
        BaseData baseData = (BaseData) data;
        PersonInfoPresenter presenter = this.presenter;
        if (presenter.isViewAttached()) {
            SoundDownloadingAdTracker tracker = SoundDownloadingAdTracker.getInstance(presenter.getActivity());
            Bundle bundle = ValueUtils.intBundle(1, "ti_i_result");
            if (!TextUtils.isEmpty("")) {
                bundle.putString("reason", "");
            }
            tracker.sendEvent(bundle, "modify_id_result");
            presenter.getActivity().dismissDialog();
            AccountRes accountRes = presenter.accountRes;
            // accountRes must be non-null here. The new name comes from presenter.username, not
            // from the reply.
            accountRes.username = presenter.username;
            // The remaining-change count is set to 0 outright; for example, both 1 and 3 become 0.
            accountRes.usernameModifyRemainTimes = 0;
            ((PersonInfoActivity) presenter.b).showAccountInfo(accountRes);
            PersonInfoActivity personInfoActivity = (PersonInfoActivity) presenter.b;
            AccountDialogHolder usernameEditor = personInfoActivity.toolbar;
            Dialog dialog = (PromptDialog) usernameEditor.a;
            // The PromptDialog is closed only on success, and only when it exists and is showing;
            // on error 400001 this class does not dismiss it.
            if (dialog != null && dialog.isShowing()) {
                ((PromptDialog) usernameEditor.a).dismiss();
            }
            Uri.parse("content:///setting");
            // The change is signalled after the account has been updated and redrawn.
            NavigationHelper.notifySettingChanged(personInfoActivity, null);
        }
    }

    @Override
    public void onFinish() {
        PersonInfoPresenter presenter;
        if (!this.presenter.isViewAttached()) {
            return;
        }
        presenter = this.presenter;
        presenter.updateUsername();
    }
}
