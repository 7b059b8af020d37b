/*
 * Reacts to a successful delete request from the user center. While the view is attached, it hides
 * loading and calls logout on UserCenterActivity. onFinish, also only while the view is attached,
 * calls the presenter's logout with false.
 */
package account.profile;

import com.transsion.xuanniao.account.center.view.UserCenterActivity;
import com.transsion.xuanniao.account.comm.mvpbase.BaseData;

import app.network.BaseNetCallback;

public final class UserCenterDeleteCallback extends BaseNetCallback {
  public final UserCenterPresenter presenter;

  public UserCenterDeleteCallback(UserCenterPresenter userCenterPresenter, UserCenterActivity userCenterActivity) {
    super(userCenterActivity, BaseData.class);
    presenter = userCenterPresenter;
  }

  @Override
  public final void onResult(Object obj, String apiPath) {
    BaseData baseData = (BaseData) obj;
    UserCenterPresenter userCenterPresenter = presenter;
    // The activity's logout is a different call from the presenter's logout(false) used by
    // onFinish.
    if (userCenterPresenter.isViewAttached()) {
      userCenterPresenter.getActivity().hideLoading();
      ((UserCenterActivity) ((UserCenterView) userCenterPresenter.b)).logout();
    }
  }

  @Override
  public final void onFinish() {
    UserCenterPresenter userCenterPresenter = presenter;
    if (!userCenterPresenter.isViewAttached()) {
      return;
    }
    userCenterPresenter.logout(false);
  }
}
