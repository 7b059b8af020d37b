/*
 * Shows the upload-failed toast and hides the loading indicator on the presenter's host activity,
 * only while the presenter reports its view attached; unlike PersonInfoUploadErrorRunnable it
 * deletes no file.
 */
package account.ui.avatar;

import com.transsion.xuanniao.account.R;

import account.profile.PortraitUploadCallback;

public class UploadErrorToastRunnable implements Runnable {
    public final PortraitUploadCallback holder;
    public UploadErrorToastRunnable(PortraitUploadCallback holder){
        this.holder = holder;
    }
    @Override
    public void run() {
        if (holder.presenter.isViewAttached()) {
            holder.presenter.getHostActivity().showToast(holder.presenter.getHostActivity().getString(R.string.xn_upload_img_failed));
            holder.presenter.getHostActivity().hideLoading();
        }
    }
}
