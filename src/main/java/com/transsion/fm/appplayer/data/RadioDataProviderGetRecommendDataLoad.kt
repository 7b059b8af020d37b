/*
 * Requests the recommendations that follow a content id, asking for radio content, and turns each
 * radio sound into its own single-subject SwipePageModel. Each sound is converted by serializing
 * it to JSON and parsing it back as PlayerSubject. A "0" code always yields a list, which is empty
 * when data or items are missing. Any other code yields null.
 */
package com.transsion.fm.appplayer.data

import com.blankj.utilcode.util.GsonUtils
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.appplayer.adapter.PlayerPageAdapter
import com.transsion.fm.appplayer.api.PlayerAPI
import com.transsion.fm.appplayer.model.SwipePageModel
import java.util.concurrent.CopyOnWriteArrayList

internal suspend fun getRecommendDataLoad(contentId: String, callback: (MutableList<SwipePageModel>?) -> Unit) {
    val dto = RadioDataProvider.api.getNextRecommend(
        contentId,
        PlayerAPI.ContentType.RADIO.key,
    )
    if (dto.code == "0") {
        val itemList = mutableListOf<SwipePageModel>()
        val list = dto.data?.items
        if (list != null) {
            for (bean in list) {
                // Items of any other content type are skipped, so the result can be shorter than
                // the response.
                if (bean.contentType == PlayerAPI.ContentType.RADIO.value) {
                    val subject = bean.sound
                    // Radio items without a sound are dropped rather than turned into empty pages.
                    if (subject != null) {
                        //先转String，再转PlayerSubject
                        val playSubject: PlayerSubject =
                            GsonUtils.fromJson(GsonUtils.toJson(subject), PlayerSubject::class.java)
                        val item = SwipePageModel(
                            PlayerPageAdapter.SourceType.RADIO,
                            PlayerPageAdapter.SceneType.RADIO,
                            playSubject.subjectId ?: "",
                            subjectList = CopyOnWriteArrayList(arrayListOf(playSubject)),
                            position = 0,
                        )
                        itemList.add(item)
                    }
                }
            }
        }
        // Example: three items, where one is not radio and one has no sound, produce a one-element
        // list.
        callback(itemList)
    } else {
        //Handle error
        callback(null)
    }
}
