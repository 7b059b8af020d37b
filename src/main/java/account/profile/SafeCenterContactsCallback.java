/*
 * Shows the user's emergency contact on SafeCenterActivity. A result with at least one contact
 * stores the first one on the presenter; a missing or empty list keeps whatever contact was stored
 * before. Either way, the page is shown the presenter's current contact. An error runs the base
 * error handling and then also shows the stored contact, so the page is refreshed on failure too.
 * Nothing runs while the view is detached, and onFinish calls loadContacts.
 */
package account.profile;

import com.transsion.xuanniao.account.center.view.SafeCenterActivity;
import com.transsion.xuanniao.account.comm.mvpbase.BaseActivity;
import com.transsion.xuanniao.account.comm.mvpbase.BaseData;
import com.transsion.xuanniao.account.model.data.EmergencyListRes;

import app.network.BaseNetCallback;

import java.util.ArrayList;

public final class SafeCenterContactsCallback extends BaseNetCallback {
  public final SafeCenterPresenter presenter;

  public SafeCenterContactsCallback(SafeCenterPresenter safeCenterPresenter,
      SafeCenterActivity safeCenterActivity) {
    super(safeCenterActivity, EmergencyListRes.class);
    presenter = safeCenterPresenter;
  }

  @Override
  public final void handleError(BaseData baseData, String apiPath) {
    SafeCenterPresenter safeCenterPresenter = presenter;
    if (!safeCenterPresenter.isViewAttached()) {
      return;
    }
    super.handleError(baseData, apiPath);
    BaseActivity baseActivity = (BaseActivity) safeCenterPresenter.b;
    EmergencyListRes.Emergency emergency = safeCenterPresenter.emergency;
    ((SafeCenterActivity) baseActivity).showEmergencyContact(emergency);
  }

  @Override
  public final void onResult(Object obj, String apiPath) {
    EmergencyListRes emergencyListRes = (EmergencyListRes) obj;
    SafeCenterPresenter safeCenterPresenter = presenter;
    if (safeCenterPresenter.isViewAttached()) {
      safeCenterPresenter.getActivity().hideLoading();
      ArrayList<EmergencyListRes.Emergency> emergencyArrayList = emergencyListRes.contacts;
      // Only the first contact is used, so with three contacts the other two are ignored. A null
      // or empty list leaves the stored contact unchanged, and it may still be null.
      if (emergencyArrayList != null && emergencyArrayList.size() > 0) {
        ArrayList<EmergencyListRes.Emergency> emergencyArrayList2 = emergencyListRes.contacts;
        EmergencyListRes.Emergency emergency = emergencyArrayList2.get(0);
        safeCenterPresenter.emergency = emergency;
      }
      BaseActivity baseActivity = (BaseActivity) safeCenterPresenter.b;
      EmergencyListRes.Emergency emergency2 = safeCenterPresenter.emergency;
      ((SafeCenterActivity) baseActivity).showEmergencyContact(emergency2);
    }
  }

  @Override
  public final void onFinish() {
    SafeCenterPresenter presenter = this.presenter;
    if (!presenter.isViewAttached()) {
      return;
    }
    presenter.loadContacts();
  }
}
