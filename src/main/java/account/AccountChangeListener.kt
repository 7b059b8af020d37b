package account

import com.transsion.base.common.data.bean.UserInfo

/** Told when the signed-in account changes: new profile data, another user, or a logout. */
interface AccountChangeListener {
    fun updateUserInfo(user: UserInfo)

    fun onUserChanged(user: UserInfo)

    fun onLogout()
}
