/*
 * When the user releases a record seek bar, this moves the host's player to the same fraction of
 * totalDuration. For example, progress 50 of max 100 over 200000 seeks to 100000.
 */
package app.radiolist

import android.widget.SeekBar
import com.transsion.fm.radio.activity.RecordListActivity

class PlaybackSeekListener(
    val adapter: RecordListAdapter,
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

        val progress = seekBar?.progress
        val max = seekBar?.max
        val playbackHost = adapter.playbackHost
        if (playbackHost != null && progress != null && max != null) {
            val host = playbackHost.target as RecordListActivity
            host.mediaPlayer?.seekTo((host.totalDuration * progress / max).toInt())
            // playSeconds is the player's new position divided by 1000, with integer division, so
            // 65400 becomes 65.
            host.playSeconds = host.mediaPlayer?.currentPosition?.toLong()!! / 1000
        }
    }
}
