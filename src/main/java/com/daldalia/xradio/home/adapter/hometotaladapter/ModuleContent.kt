/*
 * Carries a module's optional extra payloads (banners, graphic audios, beads and history lists),
 * each null when absent, nested in HomeTotalRequestBean as module_content.
 */
package com.daldalia.xradio.home.adapter.hometotaladapter

import com.daldalia.xradio.bean.HistoryInfo
import com.daldalia.xradio.home.bean.BannerAdListBean
import com.daldalia.xradio.shows.mode.AllCategoryBean
import com.transsion.bean.LiveStreamInfo
import java.io.Serializable

data class ModuleContent(
    var banners: BannerAdListBean? = null,
    var graphicAudios: List<HomeTotalRequestItemBean>? = null,
    var beads: List<AllCategoryBean>? = null,
    var historys: List<HistoryInfo>? = null,
    var localHistory: List<LiveStreamInfo>? = null,
) : Serializable
