/*
 * Holds local and global station lists, either possibly null; buildItems skips a null or empty
 * one.
 */
package com.daldalia.xradio.onlineradio.bean

import com.transsion.bean.LiveStreamInfo
import java.io.Serializable

data class OnlineRadioResponseLocalBean(
    val localRadio: List<LiveStreamInfo>? = null,  // 本地的
    val globeRadio: List<LiveStreamInfo>? = null, // 全球的
) : Serializable
