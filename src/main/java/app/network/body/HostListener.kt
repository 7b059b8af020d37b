package app.network.body

import android.content.Context
import android.content.Intent
import app.config.ConfigService
import com.transsion.base.ServiceLocator
import com.transsion.base.common.data.bean.UserInfo
import com.transsion.xuanniao.account.login.view.LoginActivity

/**
 * The signed-in user's service: holds the user the last sign-in handed over (in memory) and opens
 * the account library's sign-in screen. The sign-in server is outside, so no sign-in completes
 * here and the user stays signed out unless a caller hands one over.
 */
class HostListener : ConfigService {

    companion object {
        /** The user service the app registered, looked up once. */
        @JvmField
        val lazyInstance: Lazy<config.ConfigService?> =
            lazy { ServiceLocator.getService(config.ConfigService::class.java) }
    }

    @Volatile
    private var userInfo: UserInfo? = null

    override fun getUserInfo(): UserInfo? = userInfo

    override fun updateUserInfo(userInfo: UserInfo?) {
        this.userInfo = userInfo
    }

    /** Signed in means a user with a non-blank id was handed over. */
    fun isLoggedIn(): Boolean = !userInfo?.userId.isNullOrBlank()

    fun startLogin(context: Context) = openLogin(context)

    override fun openLogin(context: Context) {
        val intent = Intent(context, LoginActivity::class.java)
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
