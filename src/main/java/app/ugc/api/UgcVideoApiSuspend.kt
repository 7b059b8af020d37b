@file:JvmName("UgcVideoApiSuspend")

package app.ugc.api

import com.tn.lib.net.bean.BaseDto
import com.transsion.syvanix_pugc.SyvanixModel.PlayMultiDto
import com.transsion.syvanix_pugc.SyvanixModel.PlayStreamItem
import com.transsion.syvanix_pugc.SyvanixModel.UGCVideo
import com.transsion.syvanix_pugc.SyvanixModel.UGCVideoList
import com.transsion.syvanix_pugc.bean.InteractiveRespData
import coroutines.context.ContinuationBridge
import okhttp3.s0_2
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// UgcVideoApi's methods take the continuation as their last argument; these let Kotlin callers
// call them as suspend functions.

suspend fun UgcVideoApi.favoriteShort(body: s0_2, host: String?): BaseDto<String> =
    suspendCoroutineUninterceptedOrReturn { favoriteShort(body, host, ContinuationBridge.toContinuation2(it)) }

suspend fun UgcVideoApi.likeUgcVideo(categoryId: String?, ugcVideoId: String?, action: Int): BaseDto<InteractiveRespData> =
    suspendCoroutineUninterceptedOrReturn { likeUgcVideo(categoryId, ugcVideoId, action, ContinuationBridge.toContinuation2(it)) }

suspend fun UgcVideoApi.getUgcVideo(subjectId: String?, categoryId: String?): BaseDto<UGCVideo> =
    suspendCoroutineUninterceptedOrReturn { getUgcVideo(subjectId, categoryId, ContinuationBridge.toContinuation2(it)) }

suspend fun UgcVideoApi.getPlayStream(ugcVideoId: String?, categoryId: String?): BaseDto<PlayStreamItem> =
    suspendCoroutineUninterceptedOrReturn { getPlayStream(ugcVideoId, categoryId, ContinuationBridge.toContinuation2(it)) }

suspend fun UgcVideoApi.getPlayMulti(ugcVideoIds: Array<String?>?, categoryId: String?): BaseDto<PlayMultiDto> =
    suspendCoroutineUninterceptedOrReturn { getPlayMulti(ugcVideoIds, categoryId, ContinuationBridge.toContinuation2(it)) }

suspend fun UgcVideoApi.getUgcVideoInCollection(ugcVideoId: String?, collectionId: String?, categoryId: String?): BaseDto<UGCVideo> =
    suspendCoroutineUninterceptedOrReturn {
        getUgcVideoInCollection(ugcVideoId, collectionId, categoryId, ContinuationBridge.toContinuation2(it))
    }

suspend fun UgcVideoApi.subscribeUser(categoryId: String?, targetId: String?, subscribe: Boolean): BaseDto<InteractiveRespData> =
    suspendCoroutineUninterceptedOrReturn { subscribeUser(categoryId, targetId, subscribe, ContinuationBridge.toContinuation2(it)) }

suspend fun UgcVideoApi.getCollectionPlayList(
    collectionId: String?,
    startPosition: Int,
    endPosition: Int,
    pagerMode: Int,
    page: Int,
    categoryId: String?,
): BaseDto<UGCVideoList> =
    suspendCoroutineUninterceptedOrReturn {
        getCollectionPlayList(collectionId, startPosition, endPosition, pagerMode, page, categoryId, ContinuationBridge.toContinuation2(it))
    }

suspend fun UgcVideoApi.toggleFavorite(categoryId: String?, ugcVideoId: String?, action: String?): BaseDto<InteractiveRespData> =
    suspendCoroutineUninterceptedOrReturn { toggleFavorite(categoryId, ugcVideoId, action, ContinuationBridge.toContinuation2(it)) }
