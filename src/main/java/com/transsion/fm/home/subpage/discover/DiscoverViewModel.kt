package com.transsion.fm.home.subpage.discover

import androidx.lifecycle.ViewModel

import com.google.gson.JsonObject
import com.transsion.ad.scene.NonAdSceneConfigCache
import com.transsion.base.common.data.bean.Content
import com.transsion.fm.appplayer.dialog.ServiceProvider
import com.transsion.fm.home.operate.AdInserter

import java.util.ArrayList

class DiscoverViewModel : ViewModel() {

    val operateHelper = AdInserter()
    val perPage = 10
    val bannerLazy = lazy(ServiceProvider(27))
    val listLazy = lazy(ServiceProvider(28))
    /**
     * Pages are numbered from 1.
     */
    var page = 1
    var content: Content? = null

    /**
     * The interval and reporter are passed to insertAds together with the caller's list.
     */
    fun loadAds(isFirst: Boolean, list: ArrayList<Any>) {

        // Ad interval comes from the scene config, 15 when missing or unreadable
        val interval = runCatching {
            val config: JsonObject? =
                NonAdSceneConfigCache.getSceneConfig("FmTopicListItemScene")
            config?.get("adIntervalInFeedList")?.asInt
        }.getOrNull() ?: 15

        val reporter = ServiceProvider(29)
        operateHelper.insertAds(isFirst, list, interval, reporter)
    }

    /**
     * A null rep or list leaves everything unchanged; rep.ops only fills ops that are null or
     * empty, never replacing existing ones.
     */
    fun fillOps(rep: CategoryBean?) {
        rep?.list?.forEach {
            // The album only inherits the ops when the sound already has its own
            if (it.sound?.ops.isNullOrEmpty()) it.sound?.ops = rep.ops
            else if (it.album?.ops.isNullOrEmpty()) it.album?.ops = rep.ops
        }
    }
}
