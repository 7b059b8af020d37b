package com.transsion.fm.appplayer.adapter

/**
 * The player pager's page kinds. A page is built for a [SceneType] (the scene code a data provider
 * reports) from a [SourceType] (audio or radio content); the codes start at 1.
 */
class PlayerPageAdapter {

    enum class SceneType(val value: Int) {
        AUDIO(1),
        RADIO(2),
        AUDIO_A(3),
    }

    enum class SourceType(val value: Int) {
        AUDIO(1),
        RADIO(2),
    }
}
