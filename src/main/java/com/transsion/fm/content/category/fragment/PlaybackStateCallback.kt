package com.transsion.fm.content.category.fragment

/**
 * Kind 0: the category detail list follows the player. Given the playing item's id, its album id
 * and whether it plays, the rows are rebound with the play-state payload when any of them changed.
 */
class PlaybackStateCallback internal constructor(
    internal val fragment: CategoryDetailFragment,
    val kind: Int,
) : (String?, String?, Boolean) -> Unit {
    override fun invoke(id: String?, albumId: String?, isPlaying: Boolean) {
        val adapter = fragment.adapterBinder?.adapter ?: return
        if (adapter.playingId == id && adapter.playingAlbumId == albumId && adapter.playing == isPlaying) {
            return
        }
        adapter.playingId = id
        adapter.playingAlbumId = albumId
        adapter.playing = isPlaying
        adapter.notifyItemRangeChanged(0, adapter.itemCount, "payload_play_state")
    }
}
