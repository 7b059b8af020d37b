package androidx.appcompat.app;

import java.io.File;

import account.profile.UserCenterAvatarCallback2;
import account.profile.UserCenterPresenter;
import app.security.ImageHelper;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.center.view.UserCenterActivity;
import picker.AvatarPickListener;

/**
 * Listener shared by the account screens; kind says which: 26 the user center's avatar pick. The
 * picked copy's size asks for an upload address (behind the loading dialog); UserCenterAvatarCallback2
 * then sends the file and saves the new avatar to the profile.
 */
public final class l0_2 implements AvatarPickListener {
    public final Object target;
    public final int kind;

    public l0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAvatarPicked(File file) {
        UserCenterActivity activity = (UserCenterActivity) target;
        UserCenterPresenter presenter = activity.presenter;
        if (presenter == null) {
            return;
        }
        long size = file.length();
        activity.showDialog(activity.getString(R.string.xn_loading));
        ImageHelper.requestAvatarUrl(activity, size, new UserCenterAvatarCallback2(presenter, activity, size));
    }
}
