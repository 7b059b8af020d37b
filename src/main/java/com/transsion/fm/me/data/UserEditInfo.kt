package com.transsion.fm.me.data

import androidx.annotation.Keep

/** The edited profile fields sent to the user server (JSON). */
@Keep
class UserEditInfo {
    var id: Long = 0
    var nickName: String? = null
    var avatar: String? = null
    var selfIntroduction: String? = null
}
