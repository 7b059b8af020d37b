/*
 * Answers no-argument requests from other player components by reading from, or building objects
 * around, the shared AudioPlayerSourceController, with the case id choosing the result. Several
 * cases build helpers that receive further PlayerSupplier and PlayerFunction instances bound to
 * the same player. Those helpers then read the player's current state on each call.
 */
package com.transsion.fm.player

import com.transsion.fm.player.core.AudioPlayerState
import com.transsion.fm.player.core.RecommendLoader
import player.navigation.ExternalOperateContext
import player.navigation.SameAlbumChecker
import player.navigation.SourcePageLoader

// No-argument callback of the player; caseId selects which one.
class PlayerSupplier(
    private val player: AudioPlayerSourceController,
    private val caseId: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        return when (caseId) {
            0 -> player.playlist
            1 -> player.currentSubject
            2 -> player.playbackInfo
            3 -> player.getPlayerController().getCurrentPage()
            // Yields an empty string when there is no playback info or no detail entry album id.
            4 -> player.playbackInfo?.detailEntryAlbumId.orEmpty()
            5 -> player.isPlaylistMode
            6 -> player.playlistState.A()
            7 -> player.getSourceType()
            8 -> {
                val playerField = player
                val trackingHelper = playerField.trackingHelper
                val info = playerField.playbackInfo
                // Missing ops are passed as an empty value, together with the current subject and
                // the same playback info.
                trackingHelper.updateOps(info?.ops.orEmpty(), playerField.currentSubject, info)
                Unit
            }
            9 -> {
                val playerField = player
                // Supplier ids 2, 3 and 4 give playback info, the current page and the album id,
                // while function ids 5 and 6 give PlayerFunction's subject lookup and album source
                // lookup.
                SameAlbumChecker(
                    PlayerSupplier(playerField, 2),
                    PlayerSupplier(playerField, 3),
                    PlayerFunction(playerField, 5),
                    PlayerSupplier(playerField, 4),
                    playerField.playlistState,
                    playerField.playerConfig,
                    playerField.getPlayerController(),
                    PlayerFunction(playerField, 6),
                )
            }
            10 -> {
                // Case 13 returns this same view pager.
                player.binding.viewPager
            }
            11 -> {
                player.activity.from
            }
            12 -> {
                val scheduleSection = player.lazyScheduleSection.value as SwipeGuideController
                scheduleSection.guideAnimating
            }
            13 -> {
                player.binding.viewPager
            }
            14 -> {
                player.getPlayerHolder().ready = true
                Unit
            }
            15 -> {
                SourcePageLoader(player.playlistState)
            }
            16 -> {
                player.viewModel.playMode.update(2)
                Unit
            }
            17 -> {
                val playerField = player
                ExternalOperateContext(
                    playerField.getPlayerController(),
                    playerField.playlistState,
                    playerField.albumCache,
                )
            }
            // True when no refresh is needed, and read by AudioPlayerState through the final
            // branch.
            18 -> player.needsRefresh().not()
            19 -> player.playbackInfo?.playerSubject?.subjectType
            20 -> player.playbackInfo?.radioScheduleInfo
            21 -> {
                val playerField = player
                RecommendLoader(
                    playerField.playerConfig,
                    playerField.getPlayerController(),
                )
            }
            else -> {
                val playerField = player
                // Any id without its own branch builds an AudioPlayerState whose lambdas call
                // cases 18, 19 and 20. They also call PlayerFunction id 15, which stores a pending
                // subject when a refresh is needed.
                AudioPlayerState(
                    playerField.playerConfig,
                    playerField.getPlayerController(),
                    playerField.getQueueManager(),
                    playerField.getRecommendManager(),
                    playerField.lazyEventHelper.value,
                    { PlayerSupplier(playerField, 18)() as Boolean },
                    { subject -> PlayerFunction(playerField, 15)(subject) },
                    { PlayerSupplier(playerField, 19)() as Int? },
                    { PlayerSupplier(playerField, 20)() as com.transsion.fm.player.api.RadioScheduleInfo? },
                )
            }
        }
    }
}
