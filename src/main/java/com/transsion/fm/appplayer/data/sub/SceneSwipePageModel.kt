package com.transsion.fm.appplayer.data.sub

import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.appplayer.adapter.PlayerPageAdapter.SceneType
import com.transsion.fm.appplayer.adapter.PlayerPageAdapter.SourceType
import com.transsion.fm.appplayer.model.SwipePageModel
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A group as the scene caches build it: sceneId is the album id when isAlbum, else the subject id,
 * and index is the current subject's position in playerSubjects.
 */
fun SwipePageModel(
    sourceType: SourceType,
    sceneType: SceneType,
    sceneId: String,
    isAlbum: Boolean,
    playerSubjects: CopyOnWriteArrayList<PlayerSubject>,
    index: Int
): SwipePageModel = SwipePageModel(
    sourceType = sourceType,
    sceneType = sceneType,
    id = sceneId,
    isAlbum = isAlbum,
    subItems = playerSubjects,
    curSubItemIndex = index
)
