/*
 * Records a login timeout in preferences, logs the account out and navigates away, all through the
 * context held by the given BaseNetCallback. run() only delegates to handleLoginTimeout, so the
 * whole sequence runs on the thread that runs this task.
 */
package account.mvp.callback;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.cloud.hisavana.sdk.SdkTaskHolder;

import navigation.NavigationHelper;

import config.ConfigHolder;
import app.account2.AccountEncoder;
import app.network.BaseNetCallback;

public class LoginTimeoutRunnable implements Runnable {
    public final BaseNetCallback presenter;
    public LoginTimeoutRunnable(BaseNetCallback basePresenter){
        this.presenter = basePresenter;
    }
    @Override
    public void run() {
        handleLoginTimeout();
    }
    private void handleLoginTimeout() {
        SdkTaskHolder prefs = SdkTaskHolder.fromContext(presenter.context);
        prefs.ensureEditor();
        ((SharedPreferences.Editor) prefs.secondary).putBoolean("is_login_time_out", true);
        long currentTimeMillis = System.currentTimeMillis();
        prefs.ensureEditor();
        ((SharedPreferences.Editor) prefs.secondary).putLong("login_time_out", currentTimeMillis);
        // applyEdits() writes the flag and the timestamp together, before logout and navigation
        // begin.
        prefs.applyEdits();
        AccountEncoder.logout(presenter.context);

        Context context = presenter.context;
        Uri.parse("content:///setting");
        NavigationHelper.navigate(context, null);
        // only checks that the shared config is set
        ConfigHolder.config.getClass();
    }
}
