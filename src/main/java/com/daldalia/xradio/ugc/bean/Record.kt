/*
 * A podcaster's rank row. The strings default to empty, and rankNum starts at 1 but can be
 * reassigned.
 */
package com.daldalia.xradio.ugc.bean

import java.io.Serializable

data class Record(
    val openId: String = "",
    val nickName: String = "",
    val avatar: String = "",
    var rankNum: Int = 1
): Serializable
