/*
 * Loads the user's saved addresses into MyAddressActivity. On a result it hides loading, replaces
 * the presenter's address list with the response's list and fills the page with it. Keeping that
 * list on the presenter lets the delete callback edit it in place later. onFinish asks the
 * presenter to load addresses with false.
 */
package account.profile;

import com.transsion.xuanniao.account.center.view.MyAddressActivity;
import com.transsion.xuanniao.account.comm.mvpbase.BaseActivity;
import com.transsion.xuanniao.account.model.data.AddressesListRes;

import app.network.BaseNetCallback;

import java.util.ArrayList;

public final class MyAddressListCallback extends BaseNetCallback {
  public final MyAddressPresenter presenter;

  public MyAddressListCallback(MyAddressPresenter myAddressPresenter,
      MyAddressActivity myAddressActivity) {
    super(myAddressActivity, AddressesListRes.class);
    presenter = myAddressPresenter;
  }

  @Override
  public final void onResult(Object obj, String apiPath) {
    AddressesListRes addressesListRes = (AddressesListRes) obj;
    MyAddressPresenter myAddressPresenter = presenter;
    if (myAddressPresenter.isViewAttached()) {
      myAddressPresenter.getActivity().hideLoading();
      // The response is dereferenced without a null check. The presenter and the page receive the
      // same list instance.
      ArrayList<AddressesListRes.Address> addressArrayList = addressesListRes.addresses;
      myAddressPresenter.addresses = addressArrayList;
      BaseActivity baseActivity = (BaseActivity) myAddressPresenter.b;
      ((MyAddressActivity) (MyAddressView) baseActivity).fillDataToPage(addressArrayList);
    }
  }

  @Override
  public final void onFinish() {
    MyAddressPresenter myAddressPresenter = presenter;
    if (!myAddressPresenter.isViewAttached()) {
      return;
    }
    myAddressPresenter.loadAddresses(false);
  }
}
