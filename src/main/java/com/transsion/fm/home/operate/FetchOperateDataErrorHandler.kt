/*
 * Handles a failed or cancelled operation load: it logs the throwable, then posts null to
 * favoriteData on refresh. Otherwise it posts the data already held in operateDataRef when that
 * data has at least one item, and null when it has none or is null, so data stored before the
 * failure can still be shown.
 */
package com.transsion.fm.home.operate

import com.transsion.fm.home.operate.data.OperateData
import kotlin.jvm.internal.Ref
import app.support.AppLogUtils

/**
 * 获取运营数据错误处理Action
 */
internal class FetchOperateDataErrorHandler(
    private val isRefresh: Boolean,
    private val viewModel: OperateViewModel,
    private val operateDataRef: Ref.ObjectRef<OperateData?>
) {
    suspend operator fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
        AppLogUtils.logWarning("OperateFragment", "exceptionHandler ${throwable.message}", true)
        if (isRefresh) {
            viewModel.favoriteData.postValue(null)
        } else {
            // 处理异常/取消等情况
            if ((operateDataRef.element?.items?.size ?: 0) > 0) {
                // 数据不为空，可以直接展示了
                viewModel.operateData.postValue(operateDataRef.element)
            } else {
                viewModel.operateData.postValue(null)
            }
        }
    }
}
