/*
 * Handles the reply to an add-emergency-contact request for the binding screen. The success path
 * and the error path both send an add_emergency_result event through the tracker. Success sends
 * ti_i_result 1, and error sends ti_i_result 0. Success also closes the progress dialog and
 * reports success to the view. onFinish sends the presenter's save request again, but only while
 * the view is still active.
 */
package account.contact;

import android.os.Bundle;
import android.text.TextUtils;

import app.analytics3.SoundDownloadingAdTracker;
import com.transsion.xuanniao.account.bind.contact.view.BindingEmergencyContactActivity;
import com.transsion.xuanniao.account.comm.mvpbase.BaseData;
import app.network.BaseNetCallback;
import valueutil.ValueUtils;

public final class ContactAddCallback extends BaseNetCallback {
    public final EmergencyContactPresenter presenter;

    public ContactAddCallback(EmergencyContactPresenter presenter, BindingEmergencyContactActivity activity) {
        super(activity, BaseData.class);
        this.presenter = presenter;
    }

    @Override
    public final void handleError(BaseData data, String message) {
        // The base handling runs first, and the tracking below runs whether or not the view is
        // still active.
        super.handleError(data, message);
        SoundDownloadingAdTracker tracker = SoundDownloadingAdTracker.getInstance(this.presenter.getActivity());
        // The numeric error code goes into the event in text form, so code 400100 becomes reason
        // "400100".
        String errorCode = String.valueOf(data.code);
        Bundle bundle = new Bundle();
        bundle.putInt("ti_i_result", 0);
        if (!TextUtils.isEmpty(errorCode)) {
            bundle.putString("reason", errorCode);
        }
        tracker.sendEvent(bundle, "add_emergency_result");
    }

    @Override
    public final void onResult(Object result, String message) {
        BaseData data = (BaseData) result;
        EmergencyContactPresenter presenter = this.presenter;
        // A result that arrives after the view has gone is dropped without being tracked.
        if (!presenter.isViewActive()) {
            return;
        }
        SoundDownloadingAdTracker tracker = SoundDownloadingAdTracker
                .getInstance(presenter.getActivity());
        Bundle bundle = ValueUtils.bundleWithInt(1, "ti_i_result");
        if (!TextUtils.isEmpty("")) {
            bundle.putString("reason", "");
        }
        tracker.sendEvent(bundle, "add_emergency_result");
        presenter.getActivity().dismissDialog();
        presenter.getView().onSuccess();
    }

    @Override
    public final void onFinish() {
        EmergencyContactPresenter presenter = this.presenter;
        if (!presenter.isViewActive()) {
            return;
        }
        presenter.saveContact();
    }
}
