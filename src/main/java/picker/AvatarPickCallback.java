package picker;

import com.transsion.xuanniao.account.center.view.PersonInfoActivity;

import java.io.File;

/** The profile screen's avatar pick: the picked file's size asks for the upload address, then the file is sent. */
public final class AvatarPickCallback implements AvatarPickListener {
    public final PersonInfoActivity activity;

    public AvatarPickCallback(PersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAvatarPicked(File file) {
        if (activity.presenter != null) {
            activity.presenter.updateCountry(file.length());
        }
    }
}
