package com.transsion.fm.home.subpage.discover

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.AppLiveData
import androidx.lifecycle.viewModelScope

import app.net.api.DiscoverApi
import com.google.gson.JsonObject
import com.tn.lib.net.bean.BaseDto
import com.transsion.fm.home.operate.data.FeedsData
import constants.CategoryConstants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import utils.AppUtils.createJsonRequestBody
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
            // The album only inherits the ops when the sound already has its own or is missing
            if (it.sound != null && it.sound?.ops.isNullOrEmpty()) it.sound?.ops = rep.ops
            else if (it.album?.ops.isNullOrEmpty()) it.album?.ops = rep.ops
        }
    }

    /** The discover list's api (bannerLazy makes it). */
    val api: DiscoverApi
        get() = bannerLazy.value as DiscoverApi

    /**
     * Each loaded page: a BaseDto of a [CategoryBean] (a category's list) or of a [FeedsData] (a
     * trending list); null when the request failed.
     */
    @Suppress("UNCHECKED_CAST")
    val listLiveData: AppLiveData<Any?>
        get() = listLazy.value as AppLiveData<Any?>

    /** Loads page [page] of the category [id]; the page advances once it arrived. */
    fun getCategoryList(id: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val requestJson = JsonObject().apply {
                    addProperty("id", id)
                    addProperty("page", page)
                    addProperty("perPage", perPage)
                }.toString()
                val body = createJsonRequestBody(requestJson) ?: return@launch
                if (TextUtils.isEmpty(CategoryConstants.host)) {
                    CategoryConstants.host = CategoryConstants.defaultHost
                }
                val rep = api.getGenreTopList(CategoryConstants.host, body)
                fillOps(rep.data)
                listLiveData.postValue(rep)
                page++
            } catch (e: Exception) {
                e.printStackTrace()
                listLiveData.postValue(null)
            }
        }
    }

    /** Loads page [page] of the trending list that [recommendConfig] names; the page advances once it arrived. */
    fun getTrendingList(recommendConfig: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val requestJson = JsonObject().apply {
                    addProperty("page", page.toString())
                    addProperty("perPage", perPage)
                    addProperty("recommendConfig", recommendConfig)
                }.toString()
                val body = createJsonRequestBody(requestJson) ?: return@launch
                if (TextUtils.isEmpty(CategoryConstants.host)) {
                    CategoryConstants.host = CategoryConstants.defaultHost
                }
                val rep: BaseDto<FeedsData> = api.getTrending(CategoryConstants.host, body)
                listLiveData.postValue(rep)
                page++
            } catch (e: Exception) {
                e.printStackTrace()
                listLiveData.postValue(null)
            }
        }
    }
}
