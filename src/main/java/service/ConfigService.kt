package service

import com.transsion.base.common.data.bean.UserInfo

/** Holds the signed-in user's profile as the profile pages read and update it. */
interface ConfigService {
    /** The stored profile; null when signed out. */
    fun getInfo(): UserInfo?

    /** Stores the edited profile. */
    fun setInfo(info: UserInfo?)

    /** Refreshes the avatar shown for this user. */
    fun setIcon(userId: String?)
}
