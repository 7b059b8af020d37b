@file:JvmName("CategoryApiSuspend")

package app.category

import com.tn.lib.net.bean.BaseDto
import com.transsion.base.common.data.bean.Trending
import com.transsion.fm.content.category.bean.AllCategoryEntity
import com.transsion.fm.content.category.bean.CategoryDetailEntity
import com.transsion.fm.content.category.bean.CategoryTrendingRequest

// CategoryApi's methods take the continuation as their last argument; these let Kotlin callers
// call them as suspend functions.

suspend fun CategoryApi.getCategoryPage(host: String?, categoryPageId: String?): BaseDto<CategoryDetailEntity> =
    getCategoryPage(host, categoryPageId)

suspend fun CategoryApi.getNaviPage(host: String?, naviPageId: String?): BaseDto<AllCategoryEntity> =
    getNaviPage(host, naviPageId)

suspend fun CategoryApi.postCategoryTrending(host: String?, request: CategoryTrendingRequest): BaseDto<Trending> =
    postCategoryTrending(host, request)
