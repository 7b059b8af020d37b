/*
 * OkHttp callback for the raw avatar upload. A network failure logs the exception and posts
 * PersonInfoUploadErrorRunnable to the UI thread. A response is closed at once; if it succeeded,
 * it starts the profile update that records the avatar URL, and otherwise it posts
 * UploadErrorToastRunnable. Nothing beyond the log runs once the presenter's view is detached.
 */
package account.profile;

import account.ui.avatar.PersonInfoUploadErrorRunnable;
import account.ui.avatar.UploadErrorToastRunnable;

import android.util.Log;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class PortraitUploadCallback implements Callback {
    public final PersonInfoPresenter presenter;

    public PortraitUploadCallback(PersonInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.e("UploadPortraitPresenter", String.valueOf(e));
        PersonInfoPresenter presenter = this.presenter;
        if (!presenter.isViewAttached()) {
            return;
        }
        // OkHttp delivers callbacks off the main thread, so UI work is posted with runOnUiThread.
        presenter.getActivity().runOnUiThread(new PersonInfoUploadErrorRunnable(this));
    }

    @Override
    public void onResponse(Call call, Response response) {
        // The body is never read, and isSuccessful only inspects the status code, so closing first
        // releases the connection without affecting the check below.
        response.close();
        PersonInfoPresenter presenter = this.presenter;
        if (!presenter.isViewAttached()) {
            return;
        }
        // When the upload succeeded, the avatar URL held in presenter.fullName is sent as an
        // "avatar" profile update. That reply is then handled by ProfileUpdateCallback.
        if (response.isSuccessful()) {
            HashMap hashMap = new HashMap();
            hashMap.put("avatarUrl", presenter.fullName);
            presenter.updateProfileFields(hashMap, "avatar", false);
            return;
        }
        presenter.getActivity().runOnUiThread(new UploadErrorToastRunnable(this));
    }
}
