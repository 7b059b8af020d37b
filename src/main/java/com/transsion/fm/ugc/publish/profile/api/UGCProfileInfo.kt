/*
 * Profile payload pairing nullable user info with two listen counts; myFavorite nests its count
 * inside a CountInfo object.
 */
package com.transsion.fm.ugc.publish.profile.api

import androidx.annotation.Keep
import com.transsion.base.common.data.bean.UserInfo
import java.io.Serializable

@Keep
data class UGCProfileInfo(
    val userInfo: UserInfo?,
    val myFavorite: CountInfo?,  // 音频总收听数
    val audienceNum: Int? = 0    // 音频被收听数
): Serializable
