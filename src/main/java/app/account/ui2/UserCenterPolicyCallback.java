/*
 * Network callback that loads a PolicyRes and opens its agreement or privacy URL in
 * WebViewActivity from the UserCenterActivity in owner.c, after dismissing that activity's dialog.
 * It works like PolicyCallback, except that the owner is a PolicyChangeNotice and onFinish reports
 * the tag through owner.b.
 */
package app.account.ui2;

import app.network.BaseNetCallback;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.center.view.UserCenterActivity;
import com.transsion.xuanniao.account.help.view.WebViewActivity;
import com.transsion.xuanniao.account.model.data.PolicyRes;

import okhttp3.internal.connection.PolicyChangeNotice;

public final class UserCenterPolicyCallback extends BaseNetCallback {
    public final PolicyChangeNotice owner;
    public final String tag;

    public UserCenterPolicyCallback(PolicyChangeNotice owner, UserCenterActivity activity, String type, String tag) {
        super(activity, PolicyRes.class, type);
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public final void onFinish() {
        this.owner.b(this.tag);
    }

    @Override
    public final void onResult(Object result, String reason) {
        PolicyRes result2 = (PolicyRes) result;
        ((UserCenterActivity) this.owner.c).dismissDialog();
        // Reason "usage" selects the user agreement; every other value, null included, falls
        // through to the privacy policy URL.
        if ("usage".equals(reason)) {
            WebViewActivity.openUrl((UserCenterActivity) this.owner.c, R.string.xn_user_agreement, result2.usageUrl);
        } else {
            WebViewActivity.openUrl((UserCenterActivity) this.owner.c, R.string.xn_privacy_policy, result2.privacyUrl);
        }
    }
}
