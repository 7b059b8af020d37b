/*
 * Handles the result of an address submission in the same way as the save callback. Success tracks
 * result 1, hides loading and closes EditAddressActivity with RESULT_OK (-1). Failure tracks 0
 * with the server code, then defers to the base error handling. Every method is a no-op once the
 * presenter's view is detached, and onFinish calls submit() on the presenter.
 */
package account.profile;

import com.transsion.xuanniao.account.center.view.EditAddressActivity;
import com.transsion.xuanniao.account.comm.mvpbase.BaseData;
import com.transsion.xuanniao.account.model.data.BaseEncryptRes;

import app.analytics3.SoundDownloadingAdTracker;
import app.network.BaseNetCallback;

public final class EditAddressSubmitCallback extends BaseNetCallback {
  public final AddressEditPresenter presenter;

  public EditAddressSubmitCallback(AddressEditPresenter addressEditPresenter,
      EditAddressActivity editAddressActivity) {
    super(editAddressActivity, BaseEncryptRes.class);
    presenter = addressEditPresenter;
  }

  @Override
  public final void handleError(BaseData baseData, String apiPath) {
    AddressEditPresenter addressEditPresenter = presenter;
    if (!addressEditPresenter.isViewAttached()) {
      return;
    }
    // The error code is turned into text with String.valueOf. baseData is dereferenced here, so a
    // null error object would throw before the base handler runs.
    SoundDownloadingAdTracker.getInstance(addressEditPresenter.getActivity()).trackModifyAddressResult(0, String.valueOf(baseData.code));
    super.handleError(baseData, apiPath);
  }

  @Override
  public final void onResult(Object obj, String apiPath) {
    BaseEncryptRes baseEncryptRes = (BaseEncryptRes) obj;
    AddressEditPresenter addressEditPresenter = presenter;
    if (addressEditPresenter.isViewAttached()) {
      SoundDownloadingAdTracker.getInstance(addressEditPresenter.getActivity()).trackModifyAddressResult(1, null);
      addressEditPresenter.getActivity().hideLoading();
      EditAddressActivity editAddressActivity = (EditAddressActivity) ((EditAddressView) addressEditPresenter.b);
      editAddressActivity.setResult(-1);
      editAddressActivity.finish();
    }
  }

  @Override
  public final void onFinish() {
    AddressEditPresenter addressEditPresenter = presenter;
    if (!addressEditPresenter.isViewAttached()) {
      return;
    }
    addressEditPresenter.submit();
  }
}
