package configimpl

import com.transsion.base.common.data.bean.UserInfo
import config.ConfigService
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The signed-in user as the service registry hands it out ([ConfigService]): a sign-in or a
 * profile change updates it, and each registered [UserChangeListener] hears of the change.
 */
class ConfigServiceImpl : ConfigService {

    /** Told of every change of the signed-in user (null: signed out). */
    fun interface UserChangeListener {
        fun onUserChanged(userInfo: UserInfo?)
    }

    private val listeners = CopyOnWriteArrayList<UserChangeListener>()

    @Volatile
    private var userInfo: UserInfo? = null

    override fun getUserInfo(): UserInfo? = userInfo

    override fun updateUserInfo(userInfo: UserInfo?) {
        this.userInfo = userInfo
        listeners.forEach { it.onUserChanged(userInfo) }
    }

    /** Adds [listener] once; registering the same listener again changes nothing. */
    fun registerListener(listener: UserChangeListener) {
        listeners.addIfAbsent(listener)
    }
}
