/*
 * Loads a tab's operation data and, for feeds-type tabs, its favorite list at the same time inside
 * a supervisorScope. It then removes album-playing items, has the view model assemble the items,
 * and posts the result to favoriteData on refresh or to operateData otherwise. The result is also
 * written into operateDataRef, so the error handler can still show data stored there. Afterwards
 * it resets paging to page 1, requests trending data and, for tab 1, queues an idle handler on the
 * main looper.
 */
package com.transsion.fm.home.operate

import android.os.Looper
import com.transsion.fm.home.operate.data.FavoriteListData
import com.transsion.fm.home.operate.data.OperateData
import com.transsion.fm.home.operate.enum_.OperateItemType
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope
import app.operate.ops.OperateOpsUtils
import app.support.AppLogUtils

/**
 * 获取运营数据Action
 */
internal class FetchOperateDataAction(
    private val tabId: Int,
    private val viewModel: OperateViewModel,
    private val operateDataRef: Ref.ObjectRef<OperateData?>,
    private val isRefresh: Boolean,
    private val uniqueId: Int
) {
    suspend operator fun invoke() = supervisorScope {
        // 在async块中请求运营数据
        val operationTask = async { viewModel.requestOperation(tabId, uniqueId) }

        // 获取订阅数据
        var favoriteListData: FavoriteListData? = null
        if (OperateOpsUtils.isFeedsType(tabId)) {
            // A failure here is only logged, so assembly goes on with null favorites and the
            // operation request is not cancelled.
            try {
                favoriteListData = viewModel.getFavoriteList()
            } catch (e: Exception) {
                AppLogUtils.logWarning("OperateFragment", "getFavoriteList error ${e.message}", true)
            }
        }

        // 然后，在等待operationTask完成后，进行更新UI的操作
        operateDataRef.element = operationTask.await()
        operateDataRef.element?.items?.removeIf { data ->
            data.type == OperateItemType.ALBUM_PLAYING.value
        }
        viewModel.assembleItems(
            operateDataRef.element, tabId, favoriteListData
        )

        if (isRefresh) {
            viewModel.favoriteData.postValue(operateDataRef.element)
        } else {
            viewModel.operateData.postValue(operateDataRef.element)
        }
        viewModel.currentPage = 1
        viewModel.requestTrending(tabId, true)
        if (tabId == 1) {
            Looper.getMainLooper().queue.addIdleHandler(OperateIdleHandler(viewModel))
        }
    }
}
