/*
 * Immutable serializable album reference; every field has a default, position -1 and empty
 * strings.
 */
package com.daldalia.xradio.bean

import java.io.Serializable

class ABAlbumBean(
    val id: Int = 0,
    val isFromHome: Boolean = false,
    val ab_group_id: String = "",
    val request_id: String = "",
    val type: String = "",
    val title: String = "",
    val position: Int = -1,
) : Serializable
