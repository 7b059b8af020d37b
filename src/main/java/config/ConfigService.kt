package config

import com.transsion.base.common.data.bean.UserInfo

/**
 * The signed-in user as the app's service registry hands it out: read by the upload, player and
 * report code, updated after a sign-in.
 */
interface ConfigService {
    fun getUserInfo(): UserInfo?

    fun updateUserInfo(userInfo: UserInfo?)
}
