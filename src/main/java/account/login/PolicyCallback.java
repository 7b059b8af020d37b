package account.login;

import app.network.BaseNetCallback;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.help.view.WebViewActivity;
import com.transsion.xuanniao.account.login.view.LoginActivity;
import com.transsion.xuanniao.account.model.data.PolicyRes;

/**
 * The sign-in screen's policy request: the answer opens the user agreement ("usage") or the
 * privacy policy page; when the request has to be sent again (onFinish), the presenter asks again
 * for the same page.
 */
public final class PolicyCallback extends BaseNetCallback {
    public final LoginPresenter presenter;
    public final String pageType;

    public PolicyCallback(LoginPresenter presenter, LoginActivity activity, String type, String pageType) {
        super(activity, PolicyRes.class, type);
        this.presenter = presenter;
        this.pageType = pageType;
    }

    @Override
    public final void onFinish() {
        presenter.fetchPolicy(pageType);
    }

    @Override
    public final void onResult(Object obj, String type) {
        PolicyRes policyRes = (PolicyRes) obj;
        if (!presenter.isAttached()) return;
        LoginActivity activity = presenter.getLoginActivity();
        activity.dismissDialog();
        if ("usage".equals(type)) {
            WebViewActivity.openUrl(activity, R.string.xn_user_agreement, policyRes.usageUrl);
        } else {
            WebViewActivity.openUrl(activity, R.string.xn_privacy_policy, policyRes.privacyUrl);
        }
    }
}
