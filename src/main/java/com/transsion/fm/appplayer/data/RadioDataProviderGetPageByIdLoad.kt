/*
 * Fetches one radio sound's detail by its id and wraps it as a single-page SwipePageModel, which
 * is passed to the callback. The response subject is serialized to JSON and parsed back as
 * PlayerSubject, marked as not local, and placed alone in a CopyOnWriteArrayList at position 0. A
 * code other than "0", missing data or a failed conversion each produce null instead of a page.
 */
package com.transsion.fm.appplayer.data

import com.blankj.utilcode.util.GsonUtils
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.appplayer.adapter.PlayerPageAdapter
import com.transsion.fm.appplayer.model.SwipePageModel
import java.util.concurrent.CopyOnWriteArrayList

internal suspend fun getPageByIdLoad(subjectId: String, callback: (SwipePageModel?) -> Unit) {
    val dto = RadioDataProvider.api.getSoundDetail(subjectId)
    if (dto.code == "0") {
        val subject = dto.data
        if (subject != null) {
            //先转String，再转PlayerSubject
            val subjectStr = GsonUtils.toJson(subject)
            val playSubject: PlayerSubject? =
                GsonUtils.fromJson(subjectStr, PlayerSubject::class.java)
            if (playSubject == null) {
                callback(null)
                return
            }
            val source = PlayerPageAdapter.SourceType.RADIO
            val scene = PlayerPageAdapter.SceneType.RADIO
            // A null subjectId becomes an empty page id rather than aborting the load.
            val pageId = playSubject.subjectId ?: ""
            // The flag is set on the freshly parsed copy, so only the object handed to the page is
            // affected.
            playSubject.isLocal = false
            val list = arrayListOf(playSubject)
            val pageList = CopyOnWriteArrayList(list)
            val item =
                SwipePageModel(source, scene, pageId, subjectList = pageList, position = 0)
            callback(item)
        } else {
            callback(null)
        }
    } else {
        //Handle error
        callback(null)
    }
}
