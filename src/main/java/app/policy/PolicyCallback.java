/*
 * Network callback for the policy lookup. It opens the returned user-agreement or privacy link in
 * a web view and closes the loading dialog. When the request finishes, it asks the controller to
 * load the policy for pageType again.
 */
package app.policy;

import app.network.BaseNetCallback;

import com.transsion.xuanniao.account.center.view.UserCenterActivity;
import com.transsion.xuanniao.account.help.view.WebViewActivity;
import com.transsion.xuanniao.account.model.data.PolicyRes;

public final class PolicyCallback extends BaseNetCallback {
    public final PolicyDialogController host;
    public final String pageType;

    /**
     * The third argument goes to the base callback, and the fourth is kept as pageType for the
     * reload in onFinish.
     */
    public PolicyCallback(PolicyDialogController policyDialogController, UserCenterActivity userCenterActivity, String str, String str2) {
        super(userCenterActivity, PolicyRes.class, str);
        this.host = policyDialogController;
        this.pageType = str2;
    }

    @Override // app.network.BaseNetCallback
    public final void onFinish() {
        PolicyDialogController policyDialogController = this.host;
        UserCenterActivity userCenterActivity = policyDialogController.activity;
        policyDialogController.loadPolicy(this.pageType);
    }

    @Override // app.network.BaseNetCallback
    public final void onResult(Object obj, String str) {
        PolicyRes policyRes = (PolicyRes) obj;
        PolicyDialogController policyDialogController = this.host;
        UserCenterActivity userCenterActivity = policyDialogController.activity;
        // Only the exact string "usage" picks the user-agreement link; any other value, including
        // null, opens the privacy link.
        boolean equals = "usage".equals(str);
        UserCenterActivity userCenterActivity2 = policyDialogController.activity;
        if (equals) {
            WebViewActivity.openUrl(userCenterActivity2, com.transsion.xuanniao.account.R.string.xn_user_agreement, policyRes.usageUrl);
        } else {
            WebViewActivity.openUrl(userCenterActivity2, com.transsion.xuanniao.account.R.string.xn_privacy_policy, policyRes.privacyUrl);
        }
        // Closes the loading dialog that loadPolicy showed.
        policyDialogController.activity.dismissDialog();
    }
}
