/*
 * Serves radio player data through callbacks. Each loader runs through
 * BaseViewModelExt.launchSafely on a new CoroutineScope(Dispatchers.IO). Every method pairs a
 * ...Load helper in its block with a ...Failed helper in its error lambda, so those helpers decide
 * what a callback receives on failure. The scopes are not kept, so loads cannot be cancelled from
 * here.
 */
package com.transsion.fm.appplayer.data

import com.transsion.base.BaseViewModelExt
import com.transsion.fm.appplayer.api.PlayerAPI
import com.transsion.fm.appplayer.model.RadioTimetableProgram
import com.transsion.fm.appplayer.model.SwipePageModel
import com.transsion.fm.player.api.SceneParams

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import paging.TrendingPageResult

import ads.util.ServiceLocator

object RadioDataProvider : ServiceLocator() {
    /**
     * Resolved once, when this object is first accessed.
     */
    val api: PlayerAPI = serviceProvider().getService(PlayerAPI::class.java)

    /**
     * Only the first recommended radio is turned into a page; a blank id fails at once.
     */
    fun getRecommendData(subjectId: String?, callback: ((MutableList<SwipePageModel>?) -> Unit)?) {
        BaseViewModelExt.launchSafely(
            viewModelScope = CoroutineScope(Dispatchers.IO),
            block = {
                if (subjectId.isNullOrBlank()) {
                    // A null or blank id skips the request and takes the same failure path as an
                    // error. For example, "  " never reaches getRecommendDataLoad.
                    getRecommendDataFailed { callback?.invoke(it) }
                    // Leaves only the block lambda; without it the load below would also run. Past
                    // this check, subjectId is smart-cast to String.
                    return@launchSafely
                }
                getRecommendDataLoad(subjectId) { callback?.invoke(it) }
            },
            error = {
                getRecommendDataFailed { callback?.invoke(it) }
            }
        )
    }

    /**
     * The programs of the radio's schedules are handed to the callback in order.
     */
    fun getSchedules(subjectId: String?, callback: ((MutableList<RadioTimetableProgram?>?) -> Unit)?) {
        // Unlike getRecommendData, a null or blank id is not rejected here. A null id is loaded as
        // "".
        BaseViewModelExt.launchSafely(
            viewModelScope = CoroutineScope(Dispatchers.IO),
            block = {
                getSchedulesLoad(subjectId.orEmpty()) { callback?.invoke(it) }
            },
            error = {
                getSchedulesFailed { callback?.invoke(it) }
            }
        )
    }

    /**
     * A null subjectId is loaded as "", and sceneParams is passed through unchanged. The callback
     * receives a Pair of an Int and the pages.
     */
    fun getSceneList(subjectId: String?, sceneParams: SceneParams, callback: ((Pair<Int, MutableList<SwipePageModel>>?) -> Unit)?) {
        BaseViewModelExt.launchSafely(
            viewModelScope = CoroutineScope(Dispatchers.IO),
            block = {
                getSceneListLoad(sceneParams, subjectId.orEmpty()) { callback?.invoke(it) }
            },
            error = {
                getSceneListFailed { callback?.invoke(it) }
            }
        )
    }

    /**
     * subjectId is non-null and goes to the loader as given.
     */
    fun getPageById(subjectId: String,callback:((page: SwipePageModel?)->Unit)?){
        BaseViewModelExt.launchSafely(
            viewModelScope = CoroutineScope(Dispatchers.IO),
            block = {
                getPageByIdLoad(subjectId) { callback?.invoke(it) }
            },
            error = {
                getPageByIdFailed { callback?.invoke(it) }
            }
        )

    }

    /**
     * The radio feed of the player's trending list. On any error the callback gets null.
     */
    fun getTrendingFeedsList(page: Int,recommendConfig:String,callback:(items: TrendingPageResult?)->Unit){
        // The callback is non-null, so both helpers receive it directly instead of through a
        // wrapping lambda.
        BaseViewModelExt.launchSafely(
            viewModelScope = CoroutineScope(Dispatchers.IO),
            block = {
                getTrendingFeedsListLoad(callback, page, recommendConfig)
            },
            error = {
                getTrendingFeedsListFailed(callback)
            }
        )

    }
}
