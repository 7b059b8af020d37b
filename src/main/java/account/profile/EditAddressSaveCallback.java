/*
 * Handles the response to an address save on EditAddressActivity. On success it reports 1 to the
 * tracker, hides loading, sets the activity result to RESULT_OK (-1) and finishes the activity. On
 * error it reports 0 with the error code, then runs the base class's error handling. Each override
 * first checks that the presenter's view is attached and otherwise does nothing. onFinish calls
 * the presenter's submit().
 */
package account.profile;

import com.transsion.xuanniao.account.center.view.EditAddressActivity;
import com.transsion.xuanniao.account.comm.mvpbase.BaseData;
import com.transsion.xuanniao.account.model.data.BaseEncryptRes;

import app.analytics3.SoundDownloadingAdTracker;
import app.network.BaseNetCallback;

public final class EditAddressSaveCallback extends BaseNetCallback {
  public final AddressEditPresenter presenter;

  public EditAddressSaveCallback(AddressEditPresenter addressEditPresenter,
      EditAddressActivity editAddressActivity) {
    super(editAddressActivity, BaseEncryptRes.class);
    presenter = addressEditPresenter;
  }

  @Override
  public final void handleError(BaseData baseData, String apiPath) {
    AddressEditPresenter addressEditPresenter = presenter;
    // Returning early also skips the base class's error handling, so a detached screen gets
    // neither the tracking call nor the default error path.
    if (!addressEditPresenter.isViewAttached()) {
      return;
    }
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
