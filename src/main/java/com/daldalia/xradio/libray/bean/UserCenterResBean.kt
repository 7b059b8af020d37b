/*
 * Mutable user profile holder: ids, nickname, avatar, sex code, subscribe and like counts,
 * starting null or 0.
 */
package com.daldalia.xradio.libray.bean

import java.io.Serializable

class UserCenterResBean : Serializable {
    var id = 0
    var nickname: String? = null
    var avatar: String? = null
    var sex = 0
    var openId: String? = null
    var subscribeNum = 0
    var likeNum = 0
}
