/*
 * Receives the result of a password check for a dialog described by an AccountDialogHolder,
 * records the outcome for analytics, and updates the dialog. The base class is given
 * BaseEncryptRes.class as the response type. Every callback returns early when view.d is null, and
 * otherwise uses view.d as the activity. A wrong password shows an inline error, a limit response
 * stores its end time in shared preferences, and success reloads the profile of the
 * PersonInfoActivity reached through view.b.
 */
package accountui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.widget.AccountDialogHolder;

import com.cloud.hisavana.sdk.SdkTaskHolder;
import com.google.firebase.iid.OwnerScreenHandle;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.center.view.PersonInfoActivity;
import com.transsion.xuanniao.account.comm.mvpbase.BaseActivity;
import com.transsion.xuanniao.account.comm.mvpbase.BaseData;
import com.transsion.xuanniao.account.comm.widget.ErrorView;
import com.transsion.xuanniao.account.comm.widget.PasswordInput;
import com.transsion.xuanniao.account.model.data.BaseEncryptRes;

import app.analytics3.SoundDownloadingAdTracker;
import app.network.BaseNetCallback;

/**
 * verify callback
 */
public final class PasswordVerifyCallback extends BaseNetCallback {
    /**
     * Dialog state shared by the callbacks: the casts below require d to be a BaseActivity, c a
     * PasswordInput, f an ErrorView and b an OwnerScreenHandle.
     */
    public final AccountDialogHolder view;

    public PasswordVerifyCallback(AccountDialogHolder view, Context context) {
        super(context, BaseEncryptRes.class);
        this.view = view;
    }

    @Override
    public void handleError(BaseData baseData, String str) {
        // With no activity in d, the error is dropped without tracking or touching the dialog.
        if ((Activity) this.view.d == null) {
            return;
        }
        // Result 0 marks failure, with the server code sent as text; onResult sends 1 with an
        // empty detail.
        SoundDownloadingAdTracker.getInstance((Activity) this.view.d).trackVerifyPasswordResult(0, String.valueOf(baseData.code));
        AccountDialogHolder resultHolder = this.view;
        ((BaseActivity) resultHolder.d).dismissDialog();
        int i = baseData.code;
        if (i == 400003) {
            ((ErrorView) this.view.f).setVisibility(0);
            ((ErrorView) this.view.f).setErrorText(((Activity) this.view.d).getString(R.string.xn_pwd_error));
            ErrorView errorView = (ErrorView) this.view.f;
            errorView.setTag(R.id.passwordInput, ((PasswordInput) this.view.c).getText());
        } else if (i == 400411) {
            // A 400411 response without errorExtend skips this block but still falls through to
            // the refocus below.
            if (baseData.errorExtend != null) {
                SdkTaskHolder fromContext = SdkTaskHolder.fromContext((Activity) this.view.d);
                long endTime = baseData.errorExtend.getEndTime();
                // drainQueue is called before writing through secondary and applyEdits after it;
                // every preference write in these callbacks keeps this order.
                fromContext.drainQueue();
                ((SharedPreferences.Editor) fromContext.secondary).putLong("key_verify_pwd_limit", endTime);
                fromContext.applyEdits();
                // The same end time that was stored under key_verify_pwd_limit is passed to
                // view.b(long).
                this.view.b(baseData.errorExtend.getEndTime());
            }
        } else {
            // Codes other than 400003 and 400411 are left to the base class handling.
            super.handleError(baseData, str);
        }
        // This runs after every error branch. Here view.b must hold an OwnerScreenHandle, while onResult checks
        // it for null.
        OwnerScreenHandle handle = (OwnerScreenHandle) this.view.b;
        ((AccountDialogHolder) handle.a).c((PersonInfoActivity) handle.b);
        // setFocusableInTouchMode is needed before requestFocus for the password field to take
        // focus again in touch mode.
        AccountDialogHolder resultHolder2 = (AccountDialogHolder) handle.a;
        ((PasswordInput) resultHolder2.c).getEdit().setFocusable(true);
        ((PasswordInput) resultHolder2.c).getEdit().setFocusableInTouchMode(true);
        ((PasswordInput) resultHolder2.c).getEdit().requestFocus();
    }

    @Override
    public void onResult(Object obj, String str) {
        if ((Activity) this.view.d == null) {
            return;
        }
        SoundDownloadingAdTracker.getInstance((Activity) this.view.d).trackVerifyPasswordResult(1, "");
        AccountDialogHolder resultHolder = this.view;
        ((BaseActivity) resultHolder.d).dismissDialog();
        // Unlike handleError, a null handle is tolerated here, and the profile is then not
        // reloaded.
        OwnerScreenHandle handle = (OwnerScreenHandle) this.view.b;
        if (handle != null) {
            PersonInfoActivity personInfoActivity = (PersonInfoActivity) handle.b;
            personInfoActivity.presenter.loadProfile(null);
        }
    }

    @Override
    public void onFinish() {
        if ((Activity) this.view.d == null) {
            return;
        }
        // Runs only when view.d is set, matching the guard in the other callbacks.
        this.view.h();
    }
}
