/*
 * Handles the reply to a delete-contact request. On success, while the view is active, it closes
 * the progress dialog and reports success to the view. Errors go to the base class unchanged, and
 * onFinish sends the presenter's save request again.
 */
package account.contact;

import app.network.BaseNetCallback;
import com.transsion.xuanniao.account.bind.contact.view.BindingEmergencyContactActivity;
import com.transsion.xuanniao.account.comm.mvpbase.BaseData;

public final class ContactDeleteCallback extends BaseNetCallback {
    public final EmergencyContactPresenter presenter;

    public ContactDeleteCallback(EmergencyContactPresenter presenter, BindingEmergencyContactActivity activity) {
        super(activity, BaseData.class);
        this.presenter = presenter;
    }

    @Override
    public final void onResult(Object result, String message) {
        BaseData data = (BaseData) result;
        EmergencyContactPresenter presenter = this.presenter;
        // Nothing is touched once the view is no longer active.
        if (!presenter.isViewActive()) {
            return;
        }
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
