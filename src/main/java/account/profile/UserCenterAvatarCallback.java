/*
 * Finishes an avatar change once the profile update succeeds. It copies the presenter's avatarUrl
 * into its account, saves that account through AccountHolder, calls NavigationHelper.notifyChange
 * with the activity, and redraws the user info. The base class is given "avatar" as the request
 * path. The update parameters are kept so onFinish can call updateProfile again with the same map,
 * "avatar" and false.
 */
package account.profile;

import android.net.Uri;

import com.transsion.xuanniao.account.center.view.UserCenterActivity;
import com.transsion.xuanniao.account.comm.mvpbase.BaseActivity;
import com.transsion.xuanniao.account.comm.mvpbase.BaseData;
import com.transsion.xuanniao.account.model.data.AccountRes;

import ads.util.AccountHolder;
import app.network.BaseNetCallback;
import navigation.NavigationHelper;

import java.util.HashMap;

public final class UserCenterAvatarCallback extends BaseNetCallback {
  public final UserCenterPresenter presenter;
  public final HashMap params;

  public UserCenterAvatarCallback(UserCenterPresenter userCenterPresenter,
      UserCenterActivity userCenterActivity, HashMap updateParams) {
    super(userCenterActivity, BaseData.class, "avatar");
    presenter = userCenterPresenter;
    params = updateParams;
  }

  @Override
  public final void onResult(Object obj, String apiPath) {
    BaseData baseData = (BaseData) obj;
    UserCenterPresenter userCenterPresenter = presenter;
    if (userCenterPresenter.isViewAttached()) {
      userCenterPresenter.getActivity().hideLoading();
      // The new URL comes from the presenter, not from the response. The presenter's account must
      // be non-null here.
      userCenterPresenter.account.avatarUrl = userCenterPresenter.avatarUrl;
      AccountHolder.instance.saveAccount(userCenterPresenter.getActivity(), userCenterPresenter.account);
      UserCenterActivity activity = userCenterPresenter.getActivity();
      Uri.parse("content:///setting");
      NavigationHelper.notifyChange(activity, null);
      BaseActivity baseActivity = (BaseActivity) userCenterPresenter.b;
      AccountRes accountRes = userCenterPresenter.account;
      ((UserCenterActivity) (UserCenterView) baseActivity).showUserInfo(accountRes, apiPath);
    }
  }

  @Override
  public final void onFinish() {
    UserCenterPresenter userCenterPresenter = presenter;
    if (!userCenterPresenter.isViewAttached()) {
      return;
    }
    userCenterPresenter.updateProfile(params, "avatar", false);
  }
}
