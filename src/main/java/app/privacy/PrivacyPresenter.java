package app.privacy;

import java.util.HashMap;

import app.network.BaseNetCallback;
import app.network.NetRequestSender;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseActivity;
import com.transsion.xuanniao.account.help.view.PrivacyCenterActivity;

import device.DeviceBrand;

/**
 * The privacy centre's presenter: opens the user agreement ("usage"), the privacy policy
 * ("policy") or the FAQ after asking the account server for their current addresses
 * (/app/policy/get), with a loading dialog meanwhile. view is the attached screen.
 */
public final class PrivacyPresenter {
    public final int kind;
    public final boolean flag;
    public Object view;

    public PrivacyPresenter(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    /** Asks for the page addresses; PolicyPresenter opens the page of {@code type} once they come. */
    public void openPage(String type) {
        if (!isViewAttached()) {
            return;
        }
        PrivacyCenterActivity activity = (PrivacyCenterActivity) view;
        requestPages(activity, new PolicyPresenter(this, activity, type, type));
    }

    /**
     * Shows the loading dialog on {@code activity} and asks /app/policy/get for the account SDK's
     * page addresses in the screen's language, for this device's brand; {@code callback} gets them.
     */
    public static void requestPages(BaseActivity activity, BaseNetCallback callback) {
        activity.showDialog(activity.getString(R.string.xn_loading));
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "sdk");
        params.put("language", activity.getString(R.string.xn_language).replaceAll("\\+", "-"));
        params.put("brand", DeviceBrand.getBrand());
        new NetRequestSender(activity).getWithQuery("/app/policy/get", params, callback);
    }

    /** The loading dialog's owner: the presenter itself closes it (see dismiss). */
    public PrivacyPresenter getLoadingHelper() {
        return this;
    }

    /** Closes the loading dialog. */
    public void dismiss() {
        if (isViewAttached()) {
            ((PrivacyCenterActivity) view).dismissDialog();
        }
    }

    /** The request for the page {@code tag} has ended, answered or not: the loading dialog goes. */
    public void requestPolicy(String tag) {
        dismiss();
    }
}
