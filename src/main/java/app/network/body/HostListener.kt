package app.network.body

import account.AccountChangeListener
import android.content.Context
import android.content.Intent
import app.config.ConfigService
import com.transsion.base.ServiceLocator
import com.transsion.base.common.data.bean.UserInfo
import com.transsion.xuanniao.account.login.view.LoginActivity
import configimpl.ConfigServiceImpl
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The signed-in user's service, registered under each user service type (config, app.config,
 * account and service.ConfigService): holds the user the last sign-in handed over (in memory,
 * shared by every instance), tells the account listeners of a new user, an edited profile or a
 * logout, and opens the account library's sign-in screen.
 */
class HostListener : ConfigServiceImpl(), ConfigService, account.ConfigService, service.ConfigService {

    companion object {
        /** The user service the app registered, looked up once. */
        @JvmField
        val lazyInstance: Lazy<config.ConfigService?> =
            lazy { ServiceLocator.getService(config.ConfigService::class.java) }

        private val accountListeners = CopyOnWriteArrayList<AccountChangeListener>()
    }

    /** Another user is a change of user, the same one an update of its profile, none a logout. */
    override fun updateUserInfo(userInfo: UserInfo?) {
        val before = getUserInfo()
        super.updateUserInfo(userInfo)
        accountListeners.forEach {
            when {
                userInfo == null -> it.onLogout()
                before?.userId == userInfo.userId -> it.updateUserInfo(userInfo)
                else -> it.onUserChanged(userInfo)
            }
        }
    }

    /** Signed in means a user with a non-blank id was handed over. */
    fun isLoggedIn(): Boolean = !getUserInfo()?.userId.isNullOrBlank()

    fun startLogin(context: Context) = openLogin(context)

    override fun openLogin(context: Context) {
        val intent = Intent(context, LoginActivity::class.java)
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    override fun registerAccountListener(listener: AccountChangeListener) {
        accountListeners.addIfAbsent(listener)
    }

    override fun unregisterAccountListener(listener: AccountChangeListener) {
        accountListeners.remove(listener)
    }

    override fun getCurrentUser(): UserInfo? = getUserInfo()

    override fun isLogin(): Boolean = isLoggedIn()

    override fun logout() = updateUserInfo(null)

    override fun getInfo(): UserInfo? = getUserInfo()

    override fun setInfo(info: UserInfo?) = updateUserInfo(info)

    /** The listeners show the user's avatar again. */
    override fun setIcon(userId: String?) {
        getUserInfo()?.takeIf { it.userId == userId }?.let { user -> accountListeners.forEach { it.updateUserInfo(user) } }
    }
}
