/*
 * Applies a successful address deletion to the presenter's list in place instead of reloading it,
 * then redraws MyAddressActivity from that same list. The callback keeps the id it was created
 * for, and onFinish passes that id to the presenter's deleteAddress. All work is skipped while the
 * presenter's view is detached.
 */
package account.profile;

import com.transsion.xuanniao.account.center.view.MyAddressActivity;
import com.transsion.xuanniao.account.comm.mvpbase.BaseActivity;
import com.transsion.xuanniao.account.comm.mvpbase.BaseData;
import com.transsion.xuanniao.account.model.data.AddressesListRes;

import app.network.BaseNetCallback;

import java.util.ArrayList;

public final class MyAddressDeleteCallback extends BaseNetCallback {
  public final MyAddressPresenter presenter;
  public final String addressId;

  public MyAddressDeleteCallback(MyAddressPresenter myAddressPresenter,
      MyAddressActivity myAddressActivity, String targetAddressId) {
    super(myAddressActivity, BaseData.class);
    presenter = myAddressPresenter;
    addressId = targetAddressId;
  }

  @Override
  public final void onResult(Object obj, String apiPath) {
    BaseData baseData = (BaseData) obj;
    MyAddressPresenter myAddressPresenter = presenter;
    if (myAddressPresenter.isViewAttached()) {
      myAddressPresenter.getActivity().hideLoading();
      int index = 0;
      // The linear scan stops at the first match, so duplicate ids lose only one entry and an
      // absent id leaves the list unchanged. index advances only when nothing is removed. For [a,
      // b, c] and id b, index 1 is removed and the page shows [a, c].
      while (index < myAddressPresenter.addresses.size()) {
        if (((AddressesListRes.Address) myAddressPresenter.addresses.get(index)).id.equals(addressId)) {
          myAddressPresenter.addresses.remove(index);
          break;
        } else {
          index = index + 1;
        }
      }
      BaseActivity baseActivity = (BaseActivity) myAddressPresenter.b;
      ArrayList<AddressesListRes.Address> arrayList = myAddressPresenter.addresses;
      ((MyAddressActivity) (MyAddressView) baseActivity).fillDataToPage(arrayList);
    }
  }

  @Override
  public final void onFinish() {
    MyAddressPresenter myAddressPresenter = presenter;
    if (!myAddressPresenter.isViewAttached()) {
      return;
    }
    myAddressPresenter.deleteAddress(addressId);
  }
}
