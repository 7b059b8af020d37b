/*
 * OkHttp callback for the profile picture upload, with UI work posted through runOnUiThread. A
 * network failure logs the exception and posts an error runnable. A response deletes the temporary
 * photo, then does one of two things. It sends the presenter's avatarUrl to updateProfile under
 * "avatarUrl" with type "avatar", or, for an unsuccessful status, it posts a toast runnable.
 */
package account.profile;

import account.ui.avatar.UserCenterUploadErrorRunnable;
import account.ui.avatar.UserCenterUploadToastRunnable;

import android.util.Log;

import com.transsion.xuanniao.account.center.view.UserCenterActivity;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class UploadPortraitCallback implements Callback {
  public final UserCenterPresenter presenter;

  public UploadPortraitCallback(UserCenterPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void onFailure(Call call, IOException e) {
    Log.e("UploadPortraitPresenter", String.valueOf(e));
    UserCenterPresenter userCenterPresenter = presenter;
    if (!userCenterPresenter.isViewAttached()) {
      return;
    }
    userCenterPresenter.getActivity().runOnUiThread(new UserCenterUploadErrorRunnable(this));
  }

  @Override
  public final void onResponse(Call call, Response response) {
    // Closing first releases the body. isSuccessful only reads the status code, which must be in
    // the 2xx range, so it still works after close.
    response.close();
    UserCenterPresenter userCenterPresenter = presenter;
    if (!userCenterPresenter.isViewAttached()) {
      return;
    }
    ((UserCenterActivity) ((UserCenterView) userCenterPresenter.b)).deleteTempPhoto();
    if (response.isSuccessful()) {
      HashMap map = new HashMap<>();
      map.put("avatarUrl", userCenterPresenter.avatarUrl);
      userCenterPresenter.updateProfile(map, "avatar", false);
    } else {
      userCenterPresenter.getActivity().runOnUiThread(new UserCenterUploadToastRunnable(this));
    }
  }
}
