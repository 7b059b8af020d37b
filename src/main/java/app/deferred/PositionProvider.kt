package app.deferred

import ad.db.query.AdPlanDatabase
import com.blankj.utilcode.util.Utils
import com.tencent.mmkv.MMKV
import com.transsion.audio.floating.mediasession.MediaBrowserCompatHelper

/**
 * The lazily made singletons of several holders; [tag] picks which: the ad plan database (17),
 * the media browser helper (19) and the radio stores of the session (27), the player (28) and
 * the related radios (29). Made from a [source] function instead, it answers what that function
 * returns (the playback heartbeat's position source).
 */
class PositionProvider private constructor(private val tag: Int, private val source: (() -> Any?)?) : () -> Any? {

    constructor(tag: Int) : this(tag, null)

    constructor(source: () -> Any?) : this(-1, source)

    override fun invoke(): Any? = if (source != null) source.invoke() else when (tag) {
        17 -> AdPlanDatabase.getInstance(Utils.getApp())
        19 -> MediaBrowserCompatHelper()
        27 -> MMKV.mmkvWithID("radio_session_cache")
        28 -> MMKV.mmkvWithID("radio_player_cache")
        29 -> MMKV.mmkvWithID("radio_related_cache")
        else -> throw IllegalArgumentException("unknown tag $tag")
    }
}
