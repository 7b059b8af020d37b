/*
 * Handles the response to an account info update on UserCenterActivity. A non-null AccountRes
 * replaces the presenter's account; a null one keeps the old account, which is still saved through
 * AccountHolder and shown. The request path goes to the base class, and the update type is kept so
 * onFinish can pass it to updateAccountInfo.
 */
package account.profile;

import com.transsion.xuanniao.account.center.view.UserCenterActivity;
import com.transsion.xuanniao.account.comm.mvpbase.BaseActivity;
import com.transsion.xuanniao.account.model.data.AccountRes;

import ads.util.AccountHolder;
import app.network.BaseNetCallback;

public final class UserCenterAccountCallback extends BaseNetCallback {
  public final UserCenterPresenter presenter;
  public final String type;

  public UserCenterAccountCallback(UserCenterPresenter userCenterPresenter,
      UserCenterActivity userCenterActivity, String apiPath, String updateType) {
    super(userCenterActivity, AccountRes.class, apiPath);
    presenter = userCenterPresenter;
    type = updateType;
  }

  @Override
  public final void onResult(Object obj, String apiPath) {
    AccountRes accountRes = (AccountRes) obj;
    UserCenterPresenter userCenterPresenter = presenter;
    if (userCenterPresenter.isViewAttached()) {
      userCenterPresenter.getActivity().hideLoading();
      if (accountRes != null) {
        userCenterPresenter.account = accountRes;
      }
      // The account is saved before it is displayed, using the presenter's account as it stands
      // after the optional replacement.
      AccountHolder.instance.saveAccount(userCenterPresenter.getActivity(), userCenterPresenter.account);
      BaseActivity baseActivity = (BaseActivity) userCenterPresenter.b;
      AccountRes accountRes2 = userCenterPresenter.account;
      ((UserCenterActivity) (UserCenterView) baseActivity).showUserInfo(accountRes2, apiPath);
    }
  }

  @Override
  public final void onFinish() {
    UserCenterPresenter userCenterPresenter = presenter;
    if (!userCenterPresenter.isViewAttached()) {
      return;
    }
    userCenterPresenter.updateAccountInfo(type);
  }
}
