package loginmvp;

import android.content.SharedPreferences;

import account.login.LoginPresenter;
import app.network.BaseNetCallback;
import app.analytics3.SoundDownloadingAdTracker;
import app.support.tasks.ParcelHelper;
import com.cloud.hisavana.sdk.SdkTaskHolder;
import com.google.gson.Gson;
import com.transsion.xuanniao.account.login.view.LoginActivity;
import com.transsion.xuanniao.account.model.data.CloudConfigRes;

/**
 * The sign-in screen's cloud config request: caches the server's cloud client config in
 * preferences under key_cloud_config, as the user center does.
 */
public final class ConfigCallback extends BaseNetCallback {
    public final LoginPresenter presenter;

    public ConfigCallback(LoginPresenter presenter, LoginActivity activity) {
        super(activity, CloudConfigRes.class);
        this.presenter = presenter;
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onResult(Object obj, String apiPath) {
        CloudConfigRes res = (CloudConfigRes) obj;
        // A detached presenter, a null response or a null config list stores nothing.
        if (!presenter.isAttached() || res == null || res.cloudClientConfigs == null) return;
        res.timeStamp = System.currentTimeMillis();
        LoginActivity activity = presenter.getLoginActivity();
        SdkTaskHolder prefs = SdkTaskHolder.fromContext(activity);
        String json = new Gson().toJson(res);
        prefs.ensureEditor();
        ((SharedPreferences.Editor) prefs.secondary).putString("key_cloud_config", json);
        prefs.applyEdits();
        ParcelHelper.sendBundleString(SoundDownloadingAdTracker.getInstance(activity), "content", json, "remote_config_received");
    }
}
