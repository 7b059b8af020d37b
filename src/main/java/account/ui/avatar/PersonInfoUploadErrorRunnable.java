/*
 * Reports a failed image upload: while the presenter's view is attached it shows the upload-failed
 * toast, hides loading, casts presenter.b to PersonInfoActivity and calls deleteOutFile; otherwise
 * it does nothing.
 */
package account.ui.avatar;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.center.view.PersonInfoActivity;

import account.profile.PortraitUploadCallback;

public class PersonInfoUploadErrorRunnable implements Runnable {
    public final PortraitUploadCallback holder;
    public PersonInfoUploadErrorRunnable(PortraitUploadCallback holder){
        this.holder = holder;
    }
    @Override
    public void run() {
        if (holder.presenter.isViewAttached()) {
            holder.presenter.getHostActivity().showToast(holder.presenter.getHostActivity().getString(R.string.xn_upload_img_failed));
            holder.presenter.getHostActivity().hideLoading();
            ((PersonInfoActivity)holder.presenter.b).deleteOutFile();
        }
    }
}
