package com.transsion.fm.appplayer.data.sub

import com.transsion.fm.appplayer.model.SwipePageModel

/** The audio pages of [provider]'s scene list, with the index of [audioId]'s page; null when it has none. */
internal suspend fun parseSceneDataAudio(provider: BaseSceneDataProvider, audioId: String): Pair<Int, List<SwipePageModel>>? =
    provider.parseSceneDataAudio(audioId)

/**
 * The radio pages of [provider]'s scene list, with the index of [radioId]'s page; null when it has none.
 * The pages come as a list the radio scene loader can add to.
 */
internal suspend fun parseSceneDataRadio(provider: BaseSceneDataProvider, radioId: String): Pair<Int, MutableList<SwipePageModel>>? =
    provider.parseSceneDataRadio(radioId)?.let { Pair(it.first, it.second.toMutableList()) }
