/*
 * Serializable holder of a boolean flag and an optional mutable list of request items.
 */
package com.daldalia.xradio.home.adapter.hometotaladapter

import java.io.Serializable

data class HomePictureTextBean(
    var flag: Boolean = false,
    var audioVOList: MutableList<HomeTotalRequestItemBean>? = null
) : Serializable
