/*
 * Re-fetches the recommended stations of the first radio-list item. It builds a page-1 feeds
 * request from that item's first recommend entry and sends it with the category token. A non-empty
 * reply replaces the entry's recommend items in place, attaches the stored region and posts the
 * radio item to avatarState. An empty reply posts null, and nothing is posted when there is no
 * radio item or recommend entry.
 */
package com.transsion.fm.home.operate

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.transsion.base.common.data.bean.RegionBean
import com.transsion.fm.home.operate.data.OperateItem
import com.transsion.fm.home.operate.data.TrendingRequestEntity
import com.transsion.fm.home.operate.enum_.OperateItemType
import constants.CategoryConstants
import app.headers.HeaderCache
import app.operate.ops.MmkvHolder
import app.utils.AppUtils2

/**
 * 刷新电台列表Action
 */
internal class RefreshRadioListAction(
    private val items: List<OperateItem>,
    private val tabId: Int,
    private val viewModel: OperateViewModel
) {
    suspend operator fun invoke() {
        val radioItem = items.firstOrNull { it.type == OperateItemType.RADIO_LIST.value }
        val recommendData = radioItem?.contentItems?.elementAtOrNull(0)?.recommend?.elementAtOrNull(0)
        recommendData?.let {
            val newItem = TrendingRequestEntity()
            newItem.page = "1"
            // The page size falls back from totalCnt to the current item count and then to 5; for
            // example, totalCnt 0 with 8 existing items requests 8.
            newItem.perPage =  if (recommendData.totalCnt>0)  recommendData.totalCnt else recommendData.recommendItems?.size ?: 5
            newItem.sessionId = HeaderCache.uuid
            newItem.tabId = tabId
            newItem.recommendConfig = recommendData.recommendConfig
            val countryBeanData = MmkvHolder.getStore().getString("online_fm_country_data", "")
            // The country saved under the first key wins, and the second key is read only when the
            // first is null or empty; when both are empty, countryCode stays null.
            val tempCountryBeanData = if (countryBeanData.isNullOrEmpty()) {
                MmkvHolder.getStore().getString("online_fm_normal_country", "")
            } else countryBeanData
            val countryBeanTmp = if (tempCountryBeanData.isNullOrEmpty()) null else GsonUtils.fromJson(tempCountryBeanData, RegionBean::class.java)
            newItem.countryCode = countryBeanTmp?.countryCode

            val body = GsonUtils.toJson(newItem)
            // Returns without posting anything when no request body can be built.
            val requestBody = AppUtils2.jsonRequestBody(body) ?: return
            if (TextUtils.isEmpty(CategoryConstants.token)) {
                CategoryConstants.token = CategoryConstants.defaultToken.value
            }
            val response = viewModel.apiService.getFeeds(CategoryConstants.token, requestBody)
            if (response.data?.items?.isNotEmpty() == true) {
                recommendData.recommendItems = response.data?.items
                val countryBeanData = MmkvHolder.getStore().getString("online_fm_country_data", "")
                val countryTmp = if (countryBeanData.isNullOrEmpty()) {
                    MmkvHolder.getStore().getString("online_fm_normal_country", "")
                } else countryBeanData
                val regionBean= if (countryTmp.isNullOrEmpty()) null else GsonUtils.fromJson(countryTmp, RegionBean::class.java)
                if(regionBean!=null){
                    recommendData.region = regionBean
                }
                viewModel.avatarState.postValue(radioItem)
            } else {
                viewModel.avatarState.postValue(null)
            }
        }
    }
}
