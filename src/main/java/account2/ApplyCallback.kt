package account2

import android.content.Intent
import android.net.Uri
import android.util.Log
import app.account.AuthConfigHolder
import app.account2.AccountEncoder
import app.config.DeviceBrand
import app.network.BaseNetCallback
import com.transsion.gslb.GslbSdk
import com.transsion.xuanniao.account.R
import com.transsion.xuanniao.account.bind.third.view.TripartiteListActivity
import com.transsion.xuanniao.account.comm.mvpbase.BaseData
import com.transsion.xuanniao.account.model.data.ApplyTokenRes

/**
 * The answer of `/app/third-accessor/apply` when a provider is bound from the third-party list:
 * the token and the provider's type are kept on the list screen (its palmid: redirect counts as a
 * bind result only with a token), then the provider's bind page opens in the browser.
 */
class ApplyCallback(
    private val presenter: TripartitePresenter,
    activity: TripartiteListActivity,
    private val clickedType: Int,
    private val host: TripartiteListActivity,
) : BaseNetCallback(activity, ApplyTokenRes::class.java) {

    override fun onResult(data: Any?, message: String?) {
        if (!presenter.g()) return
        val activity = presenter.getActivity()
        activity.dismissDialog()
        val res = data as? ApplyTokenRes
        if (res == null) {
            activity.showToast(host.getString(R.string.xn_net_unavailable))
            return
        }
        activity.thirdType = clickedType
        activity.thirdToken = res.token
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            if (AccountEncoder.isChromeEnabled(activity)) intent.setPackage("com.android.chrome")
            val authHost = when (DeviceBrand.environment) {
                1, 2 -> "https://test-auth-account.example"
                3 -> "https://pre-auth-account.example"
                else -> "https://auth-account.example"
            }
            // actionType 1 binds the provider to the signed-in account (0 is the sign-in page).
            intent.data = Uri.parse(
                GslbSdk.getDomain(authHost, true) + "/auth-page/authBind?actionType=1&authType=" +
                    clickedType + "&authToken=" + res.token + "&clientId=" +
                    AuthConfigHolder.instance.clientId + "&pkgName=" + activity.packageName
            )
            activity.startActivity(intent)
        } catch (e: Exception) {
            activity.showToast(activity.getString(R.string.xn_browser_unavailable))
            Log.getStackTraceString(e)
        }
    }

    override fun handleError(data: BaseData, httpCode: String?) {
        if (!presenter.g()) return
        super.handleError(data, httpCode)
    }

    /** Asks for a token again for the same provider (after the sign-in token was refreshed). */
    override fun onFinish() {
        if (!presenter.g()) return
        presenter.applyBind(clickedType)
    }
}
