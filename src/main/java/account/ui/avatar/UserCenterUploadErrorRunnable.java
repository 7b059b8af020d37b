/*
 * Reports a failed image upload: while the presenter's view is attached it shows the upload-failed
 * toast, hides loading, casts presenter.b to UserCenterActivity and calls deleteTempPhoto;
 * otherwise it does nothing.
 */
package account.ui.avatar;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.center.view.UserCenterActivity;

import account.profile.UploadPortraitCallback;

public class UserCenterUploadErrorRunnable implements Runnable {
    public final UploadPortraitCallback holder;
    public UserCenterUploadErrorRunnable(UploadPortraitCallback holder){
        this.holder = holder;
    }
    @Override
    public void run() {
        if (holder.presenter.isViewAttached()) {
            holder.presenter.getHostActivity().showToast(holder.presenter.getHostActivity().getString(R.string.xn_upload_img_failed));
            holder.presenter.getHostActivity().hideLoading();
            ((UserCenterActivity)holder.presenter.b).deleteTempPhoto();
        }
    }
}
