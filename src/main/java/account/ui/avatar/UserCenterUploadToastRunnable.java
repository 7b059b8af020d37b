/*
 * Shows the upload-failed toast on the presenter's host activity without an isViewAttached check,
 * so the host activity must still be reachable when this runs.
 */
package account.ui.avatar;

import com.transsion.xuanniao.account.R;

import account.profile.UploadPortraitCallback;

public class UserCenterUploadToastRunnable implements Runnable {
    public final UploadPortraitCallback holder;
    public UserCenterUploadToastRunnable(UploadPortraitCallback holder){
        this.holder = holder;
    }
    @Override
    public void run() {
        holder.presenter.getHostActivity().showToast(holder.presenter.getHostActivity().getString(R.string.xn_upload_img_failed));
    }
}
