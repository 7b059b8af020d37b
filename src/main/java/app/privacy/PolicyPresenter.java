/*
 * Network callback that opens a web page in the privacy center screen once a policy response
 * arrives. onResult picks the URL by its string key: "usage" opens the usage URL under the user
 * agreement title, "policy" opens the privacy URL, and any other key opens the FAQ URL. onFinish
 * asks the presenter to request the policy again with the stored tag. Both callbacks return
 * without effect once the presenter's view is detached.
 */
package app.privacy;

import app.network.BaseNetCallback;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseActivity;
import com.transsion.xuanniao.account.help.view.PrivacyCenterActivity;
import com.transsion.xuanniao.account.help.view.WebViewActivity;
import com.transsion.xuanniao.account.model.data.PolicyRes;

import java.util.Objects;

public final class PolicyPresenter extends BaseNetCallback {
    public final String tag;
    public final PrivacyPresenter presenter;

    /**
     * str goes to the base callback together with PolicyRes as the response type; str2 is kept for
     * the request made in onFinish.
     */
    public PolicyPresenter(PrivacyPresenter privacyPresenter, PrivacyCenterActivity privacyCenterActivity, String str, String str2) {
        super(privacyCenterActivity, PolicyRes.class, str);
        this.presenter = privacyPresenter;
        this.tag = str2;
    }

    @Override
    public final void onResult(Object data, String str) {
        PolicyRes policyRes = (PolicyRes) data;
        PrivacyPresenter privacyPresenter = this.presenter;
        // Stops here when the screen is no longer attached, so no dialog or navigation touches it.
        if (!privacyPresenter.isViewAttached()) {
            return;
        }
        privacyPresenter.getLoadingHelper().dismiss();
        PrivacyCenterActivity activity = (PrivacyCenterActivity) (PrivacyView) (BaseActivity) privacyPresenter.view;
        // Throws NullPointerException before any page opens if the activity has no presenter.
        Objects.requireNonNull(activity.presenter);
        if ("usage".equals(str)) {
            WebViewActivity.openUrl(activity, R.string.xn_user_agreement, policyRes.usageUrl);
        } else {
            Objects.requireNonNull(activity.presenter);
            if ("policy".equals(str)) {
                WebViewActivity.openUrl(activity, R.string.xn_privacy_policy, policyRes.privacyUrl);
            } else {
                // Fallback for any key other than usage or policy, null included.
                WebViewActivity.openUrl(activity, R.string.xn_faq, policyRes.faqUrl);
            }
        }
    }

    @Override
    public final void onFinish() {
        PrivacyPresenter privacyPresenter = this.presenter;
        if (!privacyPresenter.isViewAttached()) {
            return;
        }
        privacyPresenter.requestPolicy(this.tag);
    }
}
