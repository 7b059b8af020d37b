/*
 * Caches the remote cloud configuration. A response carrying client configs is timestamped,
 * serialized with Gson and written under "key_cloud_config" through SdkTaskHolder. It then asks
 * the activity to check login state when CloudConfigRes.privacyNeedAgree returns true. Finally it
 * sends the stored JSON to the tracker as "remote_config_received" under "content". Responses
 * without configs, and any response while the view is detached, are ignored.
 */
package account.profile;

import android.content.SharedPreferences;

import app.network.BaseNetCallback;
import app.analytics3.SoundDownloadingAdTracker;
import app.support.tasks.ParcelHelper;
import com.cloud.hisavana.sdk.SdkTaskHolder;
import com.google.gson.Gson;
import com.transsion.xuanniao.account.center.view.UserCenterActivity;
import com.transsion.xuanniao.account.model.data.CloudConfigRes;

public final class UserCenterCloudConfigCallback extends BaseNetCallback {
  public final UserCenterPresenter presenter;

  public UserCenterCloudConfigCallback(UserCenterPresenter userCenterPresenter,
      UserCenterActivity userCenterActivity) {
    super(userCenterActivity, CloudConfigRes.class);
    presenter = userCenterPresenter;
  }

  @Override
  public final void onResult(Object obj, String apiPath) {
    CloudConfigRes cloudConfigRes = (CloudConfigRes) obj;
    UserCenterPresenter userCenterPresenter = presenter;
    if (userCenterPresenter.isViewAttached()) {
      if (cloudConfigRes != null && cloudConfigRes.cloudClientConfigs != null) {
        // The timestamp is set before serializing, so the saved JSON records when this config was
        // received.
        cloudConfigRes.timeStamp = System.currentTimeMillis();
        Gson gson = new Gson();
        SdkTaskHolder fromContext = SdkTaskHolder.fromContext(userCenterPresenter.getActivity());
        String json = gson.toJson(cloudConfigRes);
        fromContext.ensureEditor();
        ((SharedPreferences.Editor) fromContext.secondary).putString("key_cloud_config", json);
        fromContext.applyEdits();
        if (CloudConfigRes.privacyNeedAgree(userCenterPresenter.getActivity())) {
          ((UserCenterActivity) ((UserCenterView) userCenterPresenter.b)).checkLoginState();
        }
        // The event payload is read back from preferences rather than taken from json, with an
        // empty string as the fallback when the key is absent.
        ParcelHelper.sendBundleString(SoundDownloadingAdTracker.getInstance(userCenterPresenter.getActivity()), "content",
                ((SharedPreferences) fromContext.primary).getString("key_cloud_config", ""), "remote_config_received");
      }
    }
  }

  @Override
  public final void onFinish() {
  }
}
