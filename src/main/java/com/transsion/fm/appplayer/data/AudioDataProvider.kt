package com.transsion.fm.appplayer.data

import com.transsion.base.BaseViewModelExt
import com.transsion.base.common.data.bean.Content
import com.transsion.fm.appplayer.api.PlayerAPI
import com.transsion.fm.appplayer.vm.AlbumResultHandler
import com.transsion.fm.appplayer.vm.InitSoundDataHandler
import com.transsion.fm.player.api.SceneParams

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

import ads.util.ServiceLocator

/**
 * Each call builds a new IO scope that is not kept here, so nothing in this object cancels a
 * request once it starts.
 */
object AudioDataProvider : ServiceLocator() {
    val api: PlayerAPI = serviceProvider().getService(PlayerAPI::class.java)

    /**
     * The scene and the page are fetched one after the other. The handler is called only once,
     * after both succeed.
     */
    fun getSceneList(subjectId: String?, subject: String?, pageId: String?,sceneParams: SceneParams, initHandler: InitSoundDataHandler?) {
        BaseViewModelExt.launchSafely(
            viewModelScope = CoroutineScope(Dispatchers.IO),
            block = {
                val sceneResponse = UIRepositoryExt.getSceneDataSafely(api,sceneParams, subjectId)
                val fmPage = UIRepositoryExt.getPageData(api,pageId)
                initHandler?.onSuccess(sceneResponse, fmPage)
            },
            error = {
                initHandler?.onFailed("code:${it.code},msg:${it.msg}")
            }
        )
    }

    /**
     * Only the first page of sounds is ever requested.
     */
    fun getRecommendDataWithAlbum(subjectId: String?, recommendHandler: AlbumResultHandler?) {
        BaseViewModelExt.launchSafely(
            viewModelScope = CoroutineScope(Dispatchers.IO),
            block = {
                val soundListResponse =
                    UIRepositoryExt.getSafeSoundList(subjectId, 1)
                recommendHandler?.onSuccess(soundListResponse)
            },
            error = {
                recommendHandler?.onFailed("code:${it.code},msg:${it.msg}")
            }
        )
    }

    /**
     * A null episode list is turned into an error, so the handler gets onFailed with code -1
     * instead of onSuccess(null).
     */
    fun getRecommendDataWithEp(subjectId: String?, recommendHandler: AlbumResultHandler?) {
        BaseViewModelExt.launchSafely(
            viewModelScope = CoroutineScope(Dispatchers.IO),
            block = {
                val soundList =
                    UIRepositoryExt.getSafeRecommendSoundList(api, subjectId)
                        ?: throw ErrorException(code = -1, msg = "Sound ep empty data")
                recommendHandler?.onSuccess(soundList)
            },
            error = {
                recommendHandler?.onFailed("code:${it.code},msg:${it.msg}")
            }
        )
    }

    fun getSoundListInAlbumWithPage(
        albumId: String,
        callback: ((sounds: SoundListVState?, error: String?, endPage: Boolean) -> Unit)?
    ) {
        // The end flag comes from page_id. Page 1 is reported as not the end; any other page_id,
        // or a null result, is reported as the end.
        BaseViewModelExt.launchSafely(
            viewModelScope = CoroutineScope(Dispatchers.IO),
            block = {
                val sounds = UIRepositoryExt.getSafeAlbumSoundsWithPage(api, albumId)
                if (sounds?.page_id == 1) {
                    callback?.invoke(sounds, null, false)
                } else {
                    callback?.invoke(sounds, null, true)
                }
            },
            error = {
                callback?.invoke(null, it.toString(), false)
            }
        )
    }

    fun getSoundListInAlbumWithRelativeSoundId(
        albumId: String,
        relativeSoundId: String?,
        before: Int,
        after: Int,
        callback: ((sounds: SoundListVState?, error: String?, endPage: Boolean) -> Unit)?
    ) {
        // This returns a window of sounds around relativeSoundId. The end flag is always false
        // here.
        BaseViewModelExt.launchSafely(
            viewModelScope = CoroutineScope(Dispatchers.IO),
            block = {
                val sounds = UIRepositoryExt.getAlbumSoundsWithRelativeSoundId(api,albumId,relativeSoundId,before, after)
                callback?.invoke(sounds, null, false)
            },
            error = {
                callback?.invoke(null, it.toString(), false)
            }
        )
    }


    /**
     * This sends playRadio = false; RadioDataProvider makes the same call with true. On any error
     * the callback gets null.
     */
    fun getTrendingFeedsList(page: Int,recommendConfig:String,callback:(items: List<Content>?)->Unit){
        BaseViewModelExt.launchSafely(
            viewModelScope = CoroutineScope(Dispatchers.IO),
            block = {
                val items = UIRepositoryExt.getSafePlayerTrendingFeedsList(api,page, playRadio = false,recommendConfig)
                callback.invoke(items)
            },
            error = {
                callback.invoke(null)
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
}
