package login

import com.transsion.base.common.data.bean.UserInfo

/** The signed-in user: read it, or keep the one a sign-in returned. */
interface LoginRouter {
    fun getUserInfo(): UserInfo?

    fun saveUserInfo(userInfo: UserInfo?)
}
