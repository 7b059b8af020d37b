package configimpl

import com.transsion.base.common.data.bean.UserInfo
import config.ConfigService
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The signed-in user as the service registry hands it out ([ConfigService]): a sign-in or a
 * profile change updates it, and each registered [UserChangeListener] hears of the change.
 */
open class ConfigServiceImpl : ConfigService {

    /** Told of every change of the signed-in user (null: signed out). */
    fun interface UserChangeListener {
        fun onUserChanged(userInfo: UserInfo?)
    }

    /** One user and one set of listeners for every instance (the registry makes one per service type). */
    private companion object {
        val listeners = CopyOnWriteArrayList<UserChangeListener>()

        @Volatile
        var userInfo: UserInfo? = null
    }

    override fun getUserInfo(): UserInfo? = userInfo

    override fun updateUserInfo(userInfo: UserInfo?) {
        ConfigServiceImpl.userInfo = userInfo
        listeners.forEach { it.onUserChanged(userInfo) }
    }

    /** Adds [listener] once; registering the same listener again changes nothing. */
    fun registerListener(listener: UserChangeListener) {
        listeners.addIfAbsent(listener)
    }
}
