/*
 * Applies a finished favourite toggle, keeping the target state on success and the previous state
 * otherwise. The state is written to current and to the matching entry of the card's subject list,
 * with a FavInfo created where one is missing. The sound is then updated in AudioDataPool and the
 * card rebinds.
 */
package com.transsion.fm.player.viewcard.audio

import com.transsion.base.common.data.bean.FavInfo
import com.transsion.base.deps.player.data.AudioDataPool
import com.transsion.base.deps.player.data.PlayerSubject

class ToggleFavoriteFinish(
    private val success: Boolean,
    private val target: Boolean,
    private val previous: Boolean,
    private val current: PlayerSubject,
    private val card: AudioFavoriteViewCard
) {

    suspend fun finish() {
        // For example, success false, target true and previous false give false.
        val nextFavoriteState = if (success) target else previous
        if (current.favInfo == null) {
            current.favInfo = FavInfo(null, nextFavoriteState, null)
        } else {
            current.favInfo?.hasFavorite = nextFavoriteState
        }
        // Keep the matching entry of the card's subject list in sync
        val listed = card.viewData.subjects.firstOrNull { it.subjectId == current.subjectId }
        if (listed != null) {
            if (listed.favInfo == null) {
                listed.favInfo = FavInfo(null, nextFavoriteState, null)
            } else {
                listed.favInfo?.hasFavorite = nextFavoriteState
            }
        }
        AudioDataPool.updateSound(current)
        // Rebinding comes last so the playback state is built from the updated subject list.
        card.bindUi()
    }
}
