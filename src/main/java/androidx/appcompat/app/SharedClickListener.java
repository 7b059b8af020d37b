package androidx.appcompat.app;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import account.ui2.PersonInfoViews;

import app.privacy.dialog.GdprDialogFragment;
import app.privacy.dialog.PrivacyPolicyListener;

import com.transsion.fm.radio.popup.FeedbackPopup;
import com.transsion.transsion_gdpr.R;
import com.transsion.widgetslib.dialog.PromptDialog;
import com.transsion.xuanniao.account.center.view.PortraitPreviewActivity;
import com.transsion.xuanniao.account.comm.widget.AccountIdInput;
import com.transsion.xuanniao.account.comm.widget.NickNameInput;
import com.transsion.xuanniao.account.comm.widget.NoWifiPage;
import com.transsion.xuanniao.account.pwd.view.SettingVerifyPwdActivity;

/**
 * Click handler shared by several screens; kind says which: 0 the privacy dialog's accept and
 * decline buttons, 17 the feedback menu's setting entry, 18 the portrait preview's close button,
 * 19 the unbind dialog's "unbind now", 20 and 21 the account-id and nickname inputs' clear button,
 * 22 the no-network page's reload button, 23 and 24 the signature and full-name dialogs' clear
 * button, 25 the factory-reset confirmation.
 */
public final class SharedClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SharedClickListener(GdprDialogFragment fragment) {
        this.kind = 0;
        this.target = fragment;
    }

    public SharedClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                GdprDialogFragment fragment = (GdprDialogFragment) target;
                PrivacyPolicyListener listener = GdprDialogFragment.instance;
                // Both buttons close the dialog; the listener hears which one, with the host activity.
                fragment.dismissAllowingStateLoss();
                if (view.getId() == R.id.mbtnOk) {
                    if (listener != null) {
                        listener.onAgree(fragment.activity);
                    }
                } else {
                    fragment.isCancelled = true;
                    if (listener != null) {
                        listener.onDisagree(fragment.activity);
                    }
                }
                return;
            }
            case 17:
                ((FeedbackPopup) target).dismiss();
                return;
            case 18:
                ((PortraitPreviewActivity) target).finish();
                return;
            case 19:
                ((PromptDialog) target).dismiss();
                return;
            case 20:
                ((AccountIdInput) target).edit.setText("");
                return;
            case 21:
                ((NickNameInput) target).editText.setText("");
                return;
            case 22: {
                NoWifiPage page = (NoWifiPage) target;
                if (page.reloadListener != null) {
                    page.reloadListener.invoke();
                }
                return;
            }
            case 23:
                ((PersonInfoViews) target).editText.setText("");
                return;
            case 24:
                ((EditText) ((androidx.compose.runtime.FullNameDialogViews) target).nameField).setText("");
                return;
            case 25: {
                // The user confirmed clearing: the caller learns it from the result.
                SettingVerifyPwdActivity activity = (SettingVerifyPwdActivity) target;
                if (activity.clearDialog != null) {
                    activity.clearDialog.dismiss();
                }
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                return;
            }
            default:
                return;
        }
    }
}
