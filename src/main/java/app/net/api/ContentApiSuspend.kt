@file:JvmName("ContentApiSuspend")

package app.net.api

import com.tn.lib.net.bean.BaseDto
import com.transsion.base.common.data.bean.Subject
import com.transsion.base.deps.player.data.AlbumPlayList
import com.transsion.fm.home.operate.data.OperateData
import coroutines.context.ContinuationBridge
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// ContentApi's methods take the continuation as their last argument; these let Kotlin callers
// call them as suspend functions.

suspend fun ContentApi.fetchSound(host: String?, soundId: String?): BaseDto<Subject> =
    suspendCoroutineUninterceptedOrReturn { fetchSound(host, soundId, ContinuationBridge.toContinuation2(it)) }

suspend fun ContentApi.getAlbumPlaylist(
    host: String?,
    albumId: String?,
    sort: Int,
    pagerMode: Int,
    perPage: Int,
    epFrom: Int?,
    epTo: Int?,
    favInfo: Boolean,
): BaseDto<AlbumPlayList> =
    suspendCoroutineUninterceptedOrReturn {
        getAlbumPlaylist(host, albumId, sort, pagerMode, perPage, epFrom, epTo, favInfo, ContinuationBridge.toContinuation2(it))
    }

suspend fun ContentApi.getPopupOperating(host: String?, version: String?): BaseDto<OperateData> =
    suspendCoroutineUninterceptedOrReturn { getPopupOperating(host, version, ContinuationBridge.toContinuation2(it)) }
