/*
 * View click listener whose action depends on type. Type 0 calls exitPage(true) on the login
 * activity. Any other type tells the presenter the privacy center is being opened, then starts
 * PrivacyCenterActivity with is_oobe set to false.
 */
package account.login.ui;

import android.content.Intent;
import android.view.View;

import com.transsion.xuanniao.account.help.view.PrivacyCenterActivity;
import com.transsion.xuanniao.account.login.view.LoginActivity;

public final class PrivacyClickListener implements View.OnClickListener {
    public final int type;
    public final LoginActivity activity;

    public PrivacyClickListener(LoginActivity loginActivity, int type) {
        this.type = type;
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                this.activity.exitPage(true);
                return;
            default: {
                LoginActivity loginActivity = this.activity;
                Intent intent = new Intent(loginActivity, PrivacyCenterActivity.class);
                loginActivity.presenter.onOpenPrivacyCenter();
                intent.putExtra("is_oobe", false);
                loginActivity.startActivity(intent);
                return;
            }
        }
    }
}
