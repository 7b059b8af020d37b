/*
 * Requests one page of the trending feed. On response code "0" it wraps each returned subject in a
 * SUBJECT operation item and lets the tab's AdInserter add small ad placements at an interval set
 * per scene. It then stores the items as transferData and posts the data to trendingData. Each
 * subject's sound is also saved as JSON in the radio session cache under its page number, and page
 * 1 clears that cache first. Any other code is only logged, and nothing is posted.
 */
package com.transsion.fm.home.operate

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.transsion.ad.scene.NonAdSceneConfigCache
import com.transsion.base.common.data.bean.Subject
import com.transsion.base.deps.player.RadioStorage
import com.tencent.mmkv.MMKV
import com.transsion.fm.home.operate.data.OperateItem
import com.transsion.fm.home.operate.data.TrendingRequestEntity
import com.transsion.fm.home.operate.enum_.OperateItemType
import constants.CategoryConstants
import kotlinx.coroutines.CoroutineScope
import app.operate.ops.OperateOpsUtils
import app.support.AppLogUtils
import app.utils.AppUtils2

/**
 * 推荐列表Action
 */
internal class TrendingListAction(
    private val requestEntity: TrendingRequestEntity,
    private val viewModel: OperateViewModel,
    private val tabId: Int,
    private val isRefresh: Boolean
) {
    suspend operator fun CoroutineScope.invoke() {
        val body = GsonUtils.toJson(requestEntity)
        val requestBody = AppUtils2.jsonRequestBody(body) ?: return
        if (TextUtils.isEmpty(CategoryConstants.token)) {
            CategoryConstants.token = CategoryConstants.defaultToken.value
        }
        val response = viewModel.apiService.getFeeds(CategoryConstants.token, requestBody)
        if (response.code == "0") {
            AppLogUtils.logError("OperateViewModel", "success ${response.data?.items?.size} $this@PostListViewModel", false)
            val operateItems = ArrayList<OperateItem>()
            val subjects = ArrayList<Subject>()
            response.data?.items?.forEach {
                val operateItem = OperateItem(type = OperateItemType.SUBJECT.value)
                operateItem.feedsSubject = it
                operateItems.add(operateItem)
                it.sound?.let { it1 -> subjects.add(it1) }
            }
            // One AdInserter is kept per tab in tabCache, so the same instance is reused for every
            // page of that tab.
            val adInserter = viewModel.tabCache.computeIfAbsent(tabId) { AdInserter() }
            val adSceneKey = if (tabId == 1) {
                "FmHomeDiscoverTrendingListScene"
            } else if (OperateOpsUtils.isFeedsType(tabId)) {
                "FmHomeOnlineRadioStationsListScene"
            } else {
                null
            }

            // A null scene key, a missing config or field, or any lookup failure gives the default
            // interval of 15.
            val adInterval = runCatching {
                adSceneKey?.let {
                    NonAdSceneConfigCache.getSceneConfig(it)
                }?.get("adIntervalInFeedList")?.asInt
            }.getOrNull()?:15
            adInserter.insertAds(isRefresh,
                operateItems,
                adInterval,
                { OperateItem(type = OperateItemType.AD_PLACEMENT_SMALL.value) }
            )
            response.data?.transferData = operateItems
            val kv = RadioStorage.sessionCache
            val radios = GsonUtils.toJson(subjects)
            val page = requestEntity.page.toInt()
            // Cache failures, including a failed cast to MMKV, are swallowed so the data is still
            // posted.
            runCatching {
                if (page == 1) {
                    (kv.value as MMKV).clearAll()
                }
                (kv.value as MMKV).putString(page.toString(), radios)
            }
            viewModel.trendingData.postValue(response.data)
        } else
            AppLogUtils.logError("OperateViewModel", "code ${response.code} message ${response.msg}", false)
    }
}
