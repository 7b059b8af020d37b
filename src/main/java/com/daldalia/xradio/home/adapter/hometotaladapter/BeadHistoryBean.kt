/*
 * Serializable holder pairing a type code with category and history lists, plus a page group id
 * defaulting to 0.
 */
package com.daldalia.xradio.home.adapter.hometotaladapter

import com.daldalia.xradio.bean.HistoryInfo
import com.daldalia.xradio.shows.mode.AllCategoryBean
import java.io.Serializable

data class BeadHistoryBean(
    var type: Int,
    var beads: List<AllCategoryBean>,
    var historys: List<HistoryInfo>,
    var pageGroupId: Int = 0
) :
    Serializable
