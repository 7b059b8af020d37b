/*
 * Handles the play/pause button of one column row and reports the click either way. When that
 * row's column is the one playing, it pauses playback; otherwise it starts the column's chosen
 * sound. It reads and writes state on the ColumnsAdapter it was built with.
 */
package app.radio.related

import android.view.View
import android.widget.TextView
import com.transsion.base.deps.player.GlobalAudioPlayer
import com.transsion.base.deps.utils.PlayNavigator
import com.transsion.baseui.resource.R
import com.transsion.fm.player.api.SceneParams
import com.transsion.fm.radio.detail.model.ContentItem
import com.transsion.fm.radio.detail.model.Sound
import compat.ColorResolver
import app.radio.report.RadioDetailReport

/**
 * Built in ColumnsAdapter.convert with the row's item, button, bound position and first sound;
 * these values are fixed for the listener's whole life.
 */
class ColumnsPlayClickListener(val adapter: ColumnsAdapter, val item: ContentItem, val playButton: TextView, val position: Int, val sound: Sound?) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Keep exposure reports quiet while the play state flips
        adapter.suppressExposureUntil = System.currentTimeMillis() + 300
        val item = item
        val position = position
        // The pause path updates the button text and icon right away, without waiting for a
        // rebind.
        if (adapter.playing && item.id == adapter.playingItemId) {
            GlobalAudioPlayer.pausePlayback()
            val drawableStart = ColorResolver.getDrawable(adapter.context, R.drawable.ic_only_play)
            playButton.text = "Play"
            playButton.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableStart, null, null, null)
            RadioDetailReport.reportClick(
                moduleName = "pause",
                pageTabName = "overview",
                sceneType = "COLUMNS",
                position = position,
                item = item,
                recommendBy = "1",
                subjectId = item.entranceSubjectId
            )
        } else {
            // A column without a sound returns here, after the quiet time is already set, and
            // sends no report.
            val targetSound = sound ?: return
            // Publishes the play lists first, so the shared list matches the current rows when
            // playAlbum is called.
            adapter.buildPlayList()
            PlayNavigator.playAlbum(
                targetSound.soundId ?: "",
                item.id,
                "operate",
                reorderToFront = false,
                ops = "",
                sceneParams = SceneParams(
                    scene = "scene_radio_detail_columns",
                    verticalEnabled = true,
                    horizontalEnabled = true,
                    recommendEnabled = true,
                    horizontalLoop = false,
                    horizontalOverflow = true
                ),
                recommendConfig = targetSound.soundType.toString(),
            )
            RadioDetailReport.reportClick(
                moduleName = "play",
                pageTabName = "overview",
                sceneType = "COLUMNS",
                position = position,
                item = item,
                recommendBy = "1",
                subjectId = item.entranceSubjectId
            )
        }
    }
}
