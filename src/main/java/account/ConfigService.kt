package account

import com.transsion.base.common.data.bean.UserInfo

/** The account service as the "me" page uses it: the signed-in user and account change events. */
interface ConfigService {
    fun registerAccountListener(listener: AccountChangeListener)

    /** Stops sending account change events to [listener]. */
    fun unregisterAccountListener(listener: AccountChangeListener)

    /** The signed-in user; null when signed out. */
    fun getCurrentUser(): UserInfo?

    /** Whether a user is signed in. */
    fun isLogin(): Boolean = getCurrentUser() != null

    /** Signs the current user out; listeners hear onLogout. */
    fun logout()
}
