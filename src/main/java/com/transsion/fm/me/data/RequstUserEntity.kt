package com.transsion.fm.me.data

import androidx.annotation.Keep

/**
 * The body of a profile edit (JSON): the user, the new nickname and profile text, and either a
 * newly uploaded avatar (its path and the upload's bucket) or the current avatar; or the edited
 * fields as one [userInfo].
 */
@Keep
class RequstUserEntity {
    var userId: String? = null
    var nickname: String? = null
    var profile: String? = null
    var avatar: String? = null
    var newAvatarPath: String? = null
    var tempBucket: String? = null
    var userInfo: UserEditInfo? = null
}
