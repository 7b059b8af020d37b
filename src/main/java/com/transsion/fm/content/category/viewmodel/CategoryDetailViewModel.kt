/*
 * Loads a category's detail page and its paged trending list, publishing each result to its own
 * LiveData. Both loads fill the shared cached host value from its default first when it is empty.
 * Each loaded list's non-null sounds are saved as JSON through RadioStorage.saveCache under a page
 * number. The trending load keeps a page counter: a refresh resets it, a load-more advances it,
 * and a failed load-more rolls it back.
 */
package com.transsion.fm.content.category.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.category.CategoryApi
import com.blankj.utilcode.util.GsonUtils
import com.transsion.base.BaseViewModelExt
import com.transsion.base.common.data.bean.Content
import com.transsion.base.deps.player.RadioStorage
import com.transsion.fm.content.category.bean.CategoryDetailEntity
import com.transsion.fm.content.category.bean.CategoryTrendingRequest
import constants.CategoryConstants
import ads.util.ServiceLocator

class CategoryDetailViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Last trending page requested; a failed load-more steps it back, so the next load-more asks
     * for the same page again. It starts at 1, and every refresh resets it to 1.
     */
    private var page = 1
    private val repository = ServiceLocator.getInstance().getNetService(CategoryApi::class.java)
    val detailLiveData by lazy { MutableLiveData<CategoryDetailEntity?>() }
    val trendingMoreLiveData by lazy { MutableLiveData<List<Content?>?>() }
    val trendingRefreshLiveData by lazy { MutableLiveData<List<Content?>?>() }

    fun getCategoryDetail(categoryId: String) {
        BaseViewModelExt.launch(viewModelScope, {
            if (TextUtils.isEmpty(CategoryConstants.cachedValue)) {
                val categoryDefaultLiveData = CategoryConstants.defaultValue
                CategoryConstants.cachedValue = categoryDefaultLiveData.value
            }
            val data = repository.getCategoryPage(CategoryConstants.cachedValue, categoryId).data
            if (data != null) {
                //对selector进行选项检测，不展示选项数不大于1的内容
                val categorySelector = data.categoryPage.selectors.filter {
                    return@filter it.options.size > 1
                }
                // copy keeps every other page field; only the filtered selector list replaces the
                // old one.
                val categoryPage = data.categoryPage.copy(selectors = categorySelector)
                detailLiveData.value = data.copy(categoryPage = categoryPage)
                //处理List缓存数据
                val cacheData = data.recommendItems.filter {
                    return@filter it.sound != null
                }.map {
                    // The preceding filter dropped null sounds, so this assertion cannot fail
                    // here.
                    return@map it.sound!!
                }
                // Key 1 is also the key a trending refresh saves its first page under, so
                // whichever load finishes last overwrites the other.
                RadioStorage.saveCache(
                    1,
                    GsonUtils.toJson(cacheData)
                )
            } else {
                detailLiveData.value = null
            }
        }, {
            detailLiveData.value = null
        })
    }

    /** The name the page's load-more callback asks for a trending page by. */
    fun loadCategoryTrending(request: CategoryTrendingRequest, isRefresh: Boolean) =
        getCategoryTrending(request, isRefresh)

    fun getCategoryTrending(request: CategoryTrendingRequest, isRefresh: Boolean) {
        // Records which page this call asked for so the failure handler can compare it with the
        // counter; it stays 0 if the block fails before the assignment, which blocks any rollback.
        var requestedPage = 0
        BaseViewModelExt.launch(viewModelScope, {
            if (!isRefresh) {
                page++
            } else {
                page = 1
            }
            requestedPage = page
            request.page = page
            if (TextUtils.isEmpty(CategoryConstants.cachedValue)) {
                val categoryDefaultLiveData = CategoryConstants.defaultValue
                CategoryConstants.cachedValue = categoryDefaultLiveData.value
            }
            // The request object is changed in place, so the caller's instance keeps the page
            // number that was sent.
            val data = repository.postCategoryTrending(CategoryConstants.cachedValue, request)
            if (isRefresh) {
                // A response without items posts null, the same value a failure posts.
                trendingRefreshLiveData.value = data.data?.items
            } else {
                trendingMoreLiveData.value = data.data?.items
            }
            //处理List缓存数据
            val cacheData =
                data.data?.items?.filter { return@filter it.sound != null }?.map { return@map it.sound!! }.orEmpty()
            // Keyed by requestedPage, because another call may have moved the counter while this
            // request was running.
            RadioStorage.saveCache(
                requestedPage, GsonUtils.toJson(cacheData)
            )
        }, {
            // Example: with page at 2, a load-more raises it to 3 and fails, so it returns to 2
            // and the next load-more asks for 3 again. If a refresh has since reset page to 1,
            // page no longer equals requestedPage and nothing is rolled back.
            if (!isRefresh && requestedPage > 1 && page == requestedPage) {
                page--
            }
            if (isRefresh) {
                trendingRefreshLiveData.value = null
            } else {
                trendingMoreLiveData.value = null
            }
        })
    }
}
