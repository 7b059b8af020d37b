/*
 * Network callback that fetches a PolicyRes for UserCenterActivity and opens the returned
 * agreement or privacy page. When the result arrives, it dismisses the activity's dialog and then
 * picks the page by the reason string. onFinish hands the tag back to owner.a.
 */
package app.account.ui2;

import com.google.common.reflect.MultiPurposeHolder;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.center.view.UserCenterActivity;
import com.transsion.xuanniao.account.help.view.WebViewActivity;
import com.transsion.xuanniao.account.model.data.PolicyRes;

import app.network.BaseNetCallback;

public final class PolicyCallback extends BaseNetCallback {
    public final MultiPurposeHolder owner;
    public final String tag;

    public PolicyCallback(MultiPurposeHolder owner, UserCenterActivity activity, String type, String tag) {
        super(activity, PolicyRes.class, type);
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public final void onFinish() {
        this.owner.a(this.tag);
    }

    @Override
    public final void onResult(Object result, String reason) {
        PolicyRes result2 = (PolicyRes) result;
        ((UserCenterActivity) this.owner.c).dismissDialog();
        // Only the exact string "usage" opens the user agreement; any other reason, null included,
        // opens the privacy policy.
        if ("usage".equals(reason)) {
            WebViewActivity.openUrl((UserCenterActivity) this.owner.c, R.string.xn_user_agreement, result2.usageUrl);
        } else {
            WebViewActivity.openUrl((UserCenterActivity) this.owner.c, R.string.xn_privacy_policy, result2.privacyUrl);
        }
    }
}
