package com.transsion.fm.appplayer.data

import com.transsion.base.BaseViewModelExt
import com.transsion.base.common.data.bean.Content
import com.transsion.fm.appplayer.api.PlayerAPI
import com.transsion.fm.appplayer.vm.RadioViewModelCallback
import com.transsion.fm.appplayer.vm.SceneResultHandler
import com.transsion.fm.player.api.SceneParams

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

import ads.util.ServiceLocator

/**
 * Each call builds a new IO scope that is not kept here, so nothing in this object cancels a
 * request once it starts.
 */
object RadioDataProvider : ServiceLocator() {
    val api: PlayerAPI = serviceProvider().getService(PlayerAPI::class.java)

    fun getRecommendData(subjectId: String?, recommendHandler: RadioViewModelCallback?) {
        BaseViewModelExt.launchSafely(
            viewModelScope = CoroutineScope(Dispatchers.IO),
            block = {
                val recommendResponse =
                    UIRepositoryExt.getRecommendRadioData(api, subjectId)

                val recommendedRadioId = recommendResponse?.items?.firstOrNull()
                if (recommendedRadioId.isNullOrBlank()) {
                    // Only the first recommended id is used. A missing or blank id stops here with
                    // code -1, and no further requests are made.
                    recommendHandler?.onFailed("code:-1,msg:Recommend radio empty data")
                    return@launchSafely
                }
                val scenePageResult = coroutineScope {
                    // Schedules and page load concurrently. If either one throws, coroutineScope
                    // cancels the other and the error handler runs. Results keep argument order:
                    // index 0 holds the schedules and index 1 holds the page.
                    awaitAll(
                        async {
                            UIRepositoryExt.getSchedulesData(api, recommendedRadioId)
                        },
                        async {
                            UIRepositoryExt.getScenePage(api, recommendedRadioId)
                        }
                    )
                }
                val schedules = scenePageResult[0].items
                val page = scenePageResult[1] as FmPageData

                recommendHandler?.onSuccess(
                    schedules as List<Schedules>,
                    page
                )
            },
            error = {
                recommendHandler?.onFailed("code:${it.code},msg:${it.msg}")
            }
        )
    }

    /**
     * The response's items are passed to the handler unchanged.
     */
    fun getSchedules(subjectId: String?, recommendHandler: SceneResultHandler?) {
        BaseViewModelExt.launchSafely(
            viewModelScope = CoroutineScope(Dispatchers.IO),
            block = {

                val schedules = UIRepositoryExt.getSchedulesData(api, subjectId)

                recommendHandler?.onSuccess(
                    schedules.items
                )
            },
            error = {
                recommendHandler?.onFailed("code:${it.code},msg:${it.msg}")
            }
        )
    }

    fun getSceneList(subjectId: String?, sceneParams: SceneParams, initHandler: SceneResultHandler?) {
        BaseViewModelExt.launchSafely(
            viewModelScope = CoroutineScope(Dispatchers.IO),
            block = {
                val sceneResponse = UIRepositoryExt.getSceneDataSafely(api,sceneParams, subjectId)
                initHandler?.onSuccess(sceneResponse)
            },
            error = {
                initHandler?.onFailed("code:${it.code},msg:${it.msg}")
            }
        )
    }

    /**
     * On any error the callback gets a null page instead of an error message.
     */
    fun getPageById(subjectId: String,callback:((page: FmPageData?)->Unit)?){
        BaseViewModelExt.launchSafely(
            viewModelScope = CoroutineScope(Dispatchers.IO),
            block = {
                val page = UIRepositoryExt.getPageData(api,subjectId)
                callback?.invoke(page)
            },
            error = {
                callback?.invoke(null)
            }
        )

    }

    /**
     * This sends playRadio = true to the feed shared with AudioDataProvider. On any error the
     * callback gets null.
     */
    fun getTrendingFeedsList(page: Int,recommendConfig:String,callback:(items: List<Content>?)->Unit){
        BaseViewModelExt.launchSafely(
            viewModelScope = CoroutineScope(Dispatchers.IO),
            block = {
                val items = UIRepositoryExt.getSafePlayerTrendingFeedsList(api,page, playRadio = true,recommendConfig)
                callback.invoke(items)
            },
            error = {
                callback.invoke(null)
            }
        )

    }
}
