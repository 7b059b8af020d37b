/*
 * On any trending-list failure, posts an empty FeedsData so observers still receive a value.
 */
package com.transsion.fm.home.operate

import com.transsion.fm.home.operate.data.FeedsData

/**
 * 推荐列表错误处理Action
 */
internal class TrendingListErrorHandler(
    private val viewModel: OperateViewModel
) {
    suspend operator fun invoke(throwable: Throwable) {
        viewModel.trendingData.postValue(FeedsData())
    }
}
