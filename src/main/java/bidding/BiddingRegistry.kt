package bidding

import app.config3.Logs
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.player.source.PlayerSourceType

/**
 * The player's loading switches for sound info, read from the remote config center (a missing key
 * keeps the default): whether the local subject pool is skipped, whether a complete subject handed
 * in as JSON is still refreshed from the server, and which entries must fill in their title.
 */
object BiddingRegistry {
    private fun flag(key: String, default: Boolean): Boolean =
        Logs.getConfigManager().getConfig(key, true)?.value?.toBooleanStrictOrNull() ?: default

    /** True when sound info must always come from the server (the local pool is skipped). */
    @JvmStatic
    fun shouldForceRemote(): Boolean = flag("sa_player_sound_info_remote_only", false)

    /** True when a complete subject handed in as JSON is still refreshed from the server. */
    @JvmStatic
    fun isAutoLoadEnabled(): Boolean = flag("sa_player_sound_info_auto_load", true)

    /**
     * Operation lists hand over subjects whose title is the list's own, so their title is always
     * fetched again.
     */
    @JvmStatic
    fun isTitleMissingRequired(sourceType: PlayerSourceType?, subject: PlayerSubject?): Boolean =
        sourceType == PlayerSourceType.OPERATE && subject != null
}
