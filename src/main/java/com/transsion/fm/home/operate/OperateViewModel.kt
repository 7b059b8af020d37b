/*
 * Builds the item list for one tab of the operate page. requestOperation fetches a tab's layout
 * and stores a copy and its version per tab in the key-value store; it returns that stored copy
 * when a fresh response comes back with an empty list. assembleItems then changes the layout's
 * item list in place, adding favorite, filter, feeds-title and ad rows. requestTrending pages
 * through the trending feed and reports the outcome through trendingLoadState. Feeds-type tabs
 * also send a country code read from stored region JSON. assembleItems adds no ad row while
 * adLoader is null.
 */
package com.transsion.fm.home.operate

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.AppLiveData
import com.transsion.fm.ad.commonnativeadhelper.FMNativeAdInfo
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.transsion.ad.scene.NonAdSceneConfigCache
import com.transsion.base.launchWithCatch as launch
import com.transsion.base.common.data.bean.RegionBean
import com.transsion.base.common.data.enum_.ContentType
import com.transsion.fm.ad.commonnativeadhelper.CommonNativeAdHelper
import com.transsion.fm.home.R
import com.transsion.fm.home.operate.data.FavoriteListData
import com.transsion.fm.home.operate.data.FeedsData
import com.transsion.fm.home.operate.data.OperateData
import com.transsion.fm.home.operate.data.OperateItem
import com.transsion.fm.home.operate.data.TrendingRequestEntity
import com.transsion.fm.home.operate.enum_.OperateItemType
import radioapi.RadioApiService
import adloader.AdLoader
import app.core2.ApiRequests
import app.headers.HeaderCache
import app.operate.ops.MmkvHolder
import fmstore.isFeedsType
import netclient.NetworkClient
import resutil.ColorResolver

class OperateViewModel(application: Application) : AndroidViewModel(application) {

    val apiService = NetworkClient.getInstance().create(RadioApiService::class.java) as RadioApiService
    val operateData = MutableLiveData<OperateData>()
    val favoriteData = MutableLiveData<OperateData?>()
    val trendingData = MutableLiveData<FeedsData>()
    val errorState = MutableLiveData<String>()
    val loadingState = MutableLiveData<Boolean>()
    val trendingLoadState = MutableLiveData<Boolean>()

    /** A first load's layout, under the name the operate page observes it by. */
    val itemStateInternal: MutableLiveData<OperateData> get() = operateData

    /** A refresh's layout (null when the refresh failed), under the name the operate page observes it by. */
    val itemStateView: MutableLiveData<OperateData?> get() = favoriteData

    /** The radio list row after a region refresh, or null when the refresh failed (the page toasts then). */
    val avatarState = MutableLiveData<OperateItem?>()
    /**
     * The next trending page to request. A refresh resets it to 1, and every requestTrending call
     * advances it, including calls that later fail.
     */
    var currentPage = 1
    val tabCache: MutableMap<Int, AdInserter> = mutableMapOf()
    /**
     * Read by assembleItems: an ad row is added only when one of its first or last helpers has
     * loaded.
     */
    @JvmField var adLoader: AdLoader? = null

    /** The list position the card ad goes to, posted once the ad has loaded (see CallbackHandler). */
    val selectState = AppLiveData<Int>()

    /** A banner ad for the banner row: the slot it goes to and the loaded ad (see OperateTabCallback2 case 4). */
    val clickState = AppLiveData<Pair<Int, FMNativeAdInfo>>()

    suspend fun getFavoriteList(): FavoriteListData? {
        val type = ContentType.RADIO.value
        return ApiRequests.getFavoriteList(apiService, type).data
    }

    suspend fun requestOperation(position: Int, vc: Int): OperateData? {
        val key = "sub_operation_version_prefix"
        // The version of the last stored copy for this tab, read from key
        // "sub_operation_version_prefix_3" for position 3, or empty when nothing is stored.
        val localVC = MmkvHolder.getStore().getString(position.buildPrefixKey(key), "")

        val dto = if (position.isFeedsType()) {
            // The country code comes from the stored region JSON, then from the normal-country
            // JSON, and is otherwise null. requestTrending repeats the same lookup.
            val normalCountry = MmkvHolder.getStore().getString("online_fm_country_data","")
            val countryCode = if(!normalCountry.isNullOrEmpty()){
                GsonUtils.fromJson(normalCountry, RegionBean:: class.java)?.countryCode
            }else{
                val country = MmkvHolder.getStore().getString("online_fm_normal_country","")
                if(!country.isNullOrEmpty()){
                    GsonUtils.fromJson(country,RegionBean:: class.java)?.countryCode
                }else null
            }

            ApiRequests.getOperation(apiService, position, vc, localVC, countryCode)
        } else {
            ApiRequests.getOperation(apiService, position, vc, localVC)
        }
        // Sorted by each item's position, so the stored copy and the returned list keep the same
        // order.
        dto.data?.items=dto.data?.items?.sortedBy { it.position }?.toMutableList()
        // Fall back to the cached copy when the response has a version but no items
        if (localVC.isNullOrEmpty() || dto.data?.items?.isEmpty() != true || dto.data?.version.isNullOrEmpty() || position == 1) {
            // Only a non-empty list is stored, so an empty response never overwrites the cached
            // copy or its version.
            if (!dto.data?.items.isNullOrEmpty()) {
                val operateJson = Gson().toJson(dto.data)
                MmkvHolder.getStore().putString(position.buildPrefixKey("sub_operation_prefix"), operateJson)
                MmkvHolder.getStore().putString(position.buildPrefixKey(key), dto.data?.version)
            }
        } else {
            // Reached only when a stored version exists, the response has a non-null but empty
            // items list and a non-empty version, and position is not 1. A null items list never
            // takes this path.
            val operate = MmkvHolder.getStore().getString(position.buildPrefixKey("sub_operation_prefix"), "")
            dto.data = GsonUtils.fromJson(operate, OperateData::class.java)
        }
        return dto.data
    }

    private fun Int.buildPrefixKey(prefix: String): String = buildPrefKey(this, prefix)

    companion object {
        /** The stored key of a tab's data: position 3 with "sub_operation_prefix" gives "sub_operation_prefix_3". */
        @JvmStatic
        fun buildPrefKey(position: Int, prefix: String): String {
            return prefix + "_" + position
        }

        @JvmStatic
        fun getAdInterval(): Int {
            // A missing key falls back to 2. So does any failure while reading the config, such as
            // a value that is not a number.
            return runCatching {
                val sceneConfig: JsonObject? =
                    NonAdSceneConfigCache.getSceneConfig("FmHomeDiscoverItemScene")
                var index = sceneConfig?.get("adIntervalInFeedList")?.asInt
                if (index == null) {
                    index = 2
                }
                index
            }.getOrNull() ?: 2
        }
    }

    fun requestTrending(content: Int, refresh: Boolean) {
        if (refresh) {
            currentPage = 1
        }
        val entity = TrendingRequestEntity().apply {
            // This is a post-increment: a refresh sends page "1" and leaves currentPage at 2 for
            // the next call.
            this.page = currentPage++.toString()
            perPage = 10
            sessionId = HeaderCache.uuid
            tabId = content
        }
        if (content.isFeedsType()) {
            val normalCountry = MmkvHolder.getStore().getString("online_fm_country_data","")
            val countryCode = if(!normalCountry.isNullOrEmpty()){
                GsonUtils.fromJson(normalCountry, RegionBean:: class.java)?.countryCode
            }else{
                val country = MmkvHolder.getStore().getString("online_fm_normal_country","")
                if(!country.isNullOrEmpty()){
                    GsonUtils.fromJson(country,RegionBean:: class.java)?.countryCode
                }else null
            }
            entity.countryCode = countryCode
        }
        launch({
            with(TrendingListAction(entity, this@OperateViewModel, content, refresh)) { invoke() }
            // Posts the refresh flag on success. The error path posts false, so the page can tell
            // which load finished.
            trendingLoadState.postValue(refresh)
        }, {
            TrendingListErrorHandler(this@OperateViewModel)(it)
            trendingLoadState.postValue(false)
        })
    }

    /**
     * Adds rows to data.items in place and in a fixed order, so each later insertion index counts
     * the rows added before it.
     */
    fun assembleItems(data: OperateData?, modeType: Int, items: FavoriteListData?) {
        if (modeType.isFeedsType()) {
            val favoriteList = items?.items
            if (!favoriteList.isNullOrEmpty() && data != null) {
                // Appended at the end, only for feeds-type tabs that have a non-null layout and at
                // least one favorite.
                data.items?.add(
                    OperateItem(
                        "My Favorite",
                        OperateItemType.MY_FAVORITE.value,
                        radioFavList = favoriteList.toMutableList()
                    )
                )
            }
        }
        val naviList = data?.naviConfig?.naviList ?: emptyList()
        val filterTitle=data?.items?.getOrNull(0)
        // The filter row gets an empty title when the first item is a banner.
        val title=if(filterTitle?.type==OperateItemType.BANNER.value){
            ""
        }else{
            ColorResolver.getString(Utils.getApp(), R.string.home_operate_filter_title)
        }
        if (naviList.size > 1) {
            // Inserted at index min(1, size): after the first item, or at index 0 when the list is
            // empty. This happens only when there are at least two navi entries.
            data?.items?.add(
                minOf(1, data.items?.size ?: 0), OperateItem(
                    title,
                    OperateItemType.FILTER.value,
                    filters = data.naviConfig?.naviList
                )
            )
        }
        // Appended only when both trendingTitle and the item list are non-empty.
        if(!data?.trendingTitle.isNullOrEmpty()&&!data?.items.isNullOrEmpty()){
            data?.items?.add(OperateItem(title=data?.trendingTitle, type = OperateItemType.FEEDS_TITLE.value))
        }
        if (adLoader == null) return
        (adLoader?.helpers?.firstOrNull() as CommonNativeAdHelper?).takeIf { it?.loaded == true}
            ?: (adLoader?.helpers?.lastOrNull() as CommonNativeAdHelper?).takeIf { it?.loaded == true } ?: return
        val interval = getAdInterval()
        // The interval must lie within 0..size. For example, with five items an interval of 2
        // inserts the card at index 2, 5 appends it, and 6 adds nothing.
        if (interval < 0 || interval > (data?.items?.size ?: 0)) return
        data?.items?.add(interval, OperateItem(type = OperateItemType.AD_PLACEMENT_CARD.value))
    }
}
