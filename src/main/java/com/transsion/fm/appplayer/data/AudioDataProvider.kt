/*
 * Turns callback-style requests for audio player data into coroutines. Each public method starts a
 * loader through BaseViewModelExt.launchSafely on a fresh CoroutineScope(Dispatchers.IO), then
 * passes the loader's result, or a fallback from the error lambda, to the caller's callback. The
 * loaders are top-level functions of this package imported under aliases, because inside this
 * object an unqualified call such as getSceneList would resolve to the member itself and recurse.
 * No scope is kept, so nothing here can cancel a load, and a callback may arrive after its caller
 * has gone. Nullable id arguments otherwise reach the loaders as empty strings.
 */
package com.transsion.fm.appplayer.data

import com.transsion.base.BaseViewModelExt
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.appplayer.api.PlayerAPI
import com.transsion.fm.appplayer.model.SwipePageModel
import com.transsion.fm.appplayer.vm.AlbumResultHandler
import com.transsion.fm.appplayer.vm.InitSoundDataHandler
import com.transsion.fm.player.api.SceneParams

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import paging.PageResult

import com.transsion.fm.appplayer.data.getPageById as loadPageById
import com.transsion.fm.appplayer.data.getRecommendDataWithAlbum as loadRecommendWithAlbum
import com.transsion.fm.appplayer.data.getRecommendDataWithEp as loadRecommendWithEp
import com.transsion.fm.appplayer.data.getSceneList as loadSceneList
import com.transsion.fm.appplayer.data.getSoundListInAlbumWithPage as loadSoundListInAlbumWithPage
import com.transsion.fm.appplayer.data.getSoundListInAlbumWithRelativeSoundId as loadSoundListInAlbumWithRelativeSoundId
import com.transsion.fm.appplayer.data.getTrendingFeedsList as loadTrendingFeedsList

import ads.util.ServiceLocator

object AudioDataProvider : ServiceLocator() {
    /**
     * Resolved once, when this object is first accessed, so all callers share this one reference.
     */
    val api: PlayerAPI = serviceProvider().getService(PlayerAPI::class.java)

    /**
     * The scene's cached pages for [subjectId]; the handler gets null when the scene has none.
     */
    fun getSceneList(subjectId: String?, subject: String?, pageId: String?,sceneParams: SceneParams, initHandler: InitSoundDataHandler?) {
        // subjectId takes priority over subject, and if both are null the loader gets "". For
        // example, subjectId=null and subject="42" passes "42". A missing pageId also becomes "".
        BaseViewModelExt.launchSafely(
            viewModelScope = CoroutineScope(Dispatchers.IO),
            block = {
                loadSceneList(sceneParams, subjectId ?: subject.orEmpty(), pageId.orEmpty()) { initHandler?.invoke(it) }
            },
            error = {
                initHandler?.invoke(null)
            }
        )
    }

    /**
     * Only the first page of recommended albums is ever requested.
     */
    fun getRecommendDataWithAlbum(subjectId: String?, recommendHandler: AlbumResultHandler?) {
        // A null subjectId is sent as "". On failure the handler still hears back, with null.
        BaseViewModelExt.launchSafely(
            viewModelScope = CoroutineScope(Dispatchers.IO),
            block = {
                loadRecommendWithAlbum(subjectId.orEmpty()) { recommendHandler?.invoke(it) }
            },
            error = {
                recommendHandler?.invoke(null)
            }
        )
    }

    /**
     * An empty answer reaches the handler as null.
     */
    fun getRecommendDataWithEp(subjectId: String?, recommendHandler: AlbumResultHandler?) {
        BaseViewModelExt.launchSafely(
            viewModelScope = CoroutineScope(Dispatchers.IO),
            block = {
                loadRecommendWithEp(subjectId.orEmpty()) { recommendHandler?.invoke(it) }
            },
            error = {
                recommendHandler?.invoke(null)
            }
        )
    }

    /**
     * The window variant below has the same callback shape. On failure this one reports
     * hasPrev=false but hasNext=true, while getSoundListInAlbumWithRelativeSoundId reports both as
     * false.
     */
    fun getSoundListInAlbumWithPage(
        albumId: String,
        callback: ((sounds: ArrayList<PlayerSubject>?, hasPrev: Boolean, hasNext: Boolean) -> Unit)?
    ) {
        // The album's first page of sounds; a failure reports no list.
        BaseViewModelExt.launchSafely(
            viewModelScope = CoroutineScope(Dispatchers.IO),
            block = {
                loadSoundListInAlbumWithPage(albumId) { sounds, hasPrev, hasNext -> callback?.invoke(sounds, hasPrev, hasNext) }
            },
            error = {
                callback?.invoke(null, false, true)
            }
        )
    }

    /**
     * before and after reach the loader unchanged, with no range check here. A null
     * relativeSoundId is sent as "".
     */
    fun getSoundListInAlbumWithRelativeSoundId(
        albumId: String,
        relativeSoundId: String?,
        before: Int,
        after: Int,
        callback: ((sounds: ArrayList<PlayerSubject>?, hasPrev: Boolean, hasNext: Boolean) -> Unit)?
    ) {
        // This returns a window of sounds around relativeSoundId.
        BaseViewModelExt.launchSafely(
            viewModelScope = CoroutineScope(Dispatchers.IO),
            block = {
                loadSoundListInAlbumWithRelativeSoundId(albumId, relativeSoundId.orEmpty(), before, after) { sounds, hasPrev, hasNext ->
                    callback?.invoke(sounds, hasPrev, hasNext)
                }
            },
            error = {
                callback?.invoke(null, false, false)
            }
        )
    }


    /**
     * The sounds' feed of the player's trending list. On any error the callback gets null.
     */
    fun getTrendingFeedsList(page: Int,recommendConfig:String,callback:(items: PageResult<SwipePageModel>?)->Unit){
        // The callback goes to the loader as its first argument. The other loaders in this object
        // take it last, as a trailing lambda.
        BaseViewModelExt.launchSafely(
            viewModelScope = CoroutineScope(Dispatchers.IO),
            block = {
                loadTrendingFeedsList(callback, page, recommendConfig)
            },
            error = {
                callback.invoke(null)
            }
        )
        
    }

    /**
     * subjectId is already non-null, so it goes straight to the loader. On failure the callback
     * gets null.
     */
    fun getPageById(subjectId: String,callback:((page: SwipePageModel?)->Unit)?){
        BaseViewModelExt.launchSafely(
            viewModelScope = CoroutineScope(Dispatchers.IO),
            block = {
                loadPageById(subjectId) { callback?.invoke(it) }
            },
            error = {
                callback?.invoke(null)
            }
        )

    }
}
