/*
 * Seeks playback when the user releases the seek bar; dragging alone does nothing. The bar's
 * percent becomes milliseconds through the current subject's duration in seconds, e.g. 40 of 100
 * on a 300 s subject gives 120000 ms.
 */
package app.player.support

import android.widget.SeekBar
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.transsion.fm.appplayer.PlayerControls as PlayerPageController
import com.transsion.fm.appplayer.model.SwipePageModel

class PlayerSeekBarListener(
    val model: SwipePageModel,
    val provider: BaseItemProvider<*>,
    val scene : Int,
) : SeekBar.OnSeekBarChangeListener{
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        when(scene){
            0 -> {}
            else -> {}
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
       when(scene){

           0 ->{}
           else -> {}
       }
    }

    /**
     * Scene 0 goes through AudioPlayerProvider's controller. Any other scene expects the provider
     * to be an AudioSceneProvider and uses its callback. Both paths end in the activity's
     * playerVM.seekTo.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        when (scene){
            0 -> {
                val subject = model.currentSubject()
                // A missing subject gives duration 0, so the seek goes to position 0.
                val duration = (subject?.duration ?: 0L) * 1000
                val newPosition = (seekBar.progress / 100f * duration).toLong()
                ((provider as AudioPlayerProvider).controller as PlayerPageController).activity.playerVM.seekTo(newPosition)
            }
            else -> {
                val subject = model.currentSubject()
                val duration = (subject?.duration ?: 0L) * 1000
                val newPosition = (seekBar.progress / 100f * duration).toLong()
                ((provider as AudioSceneProvider).callback as PlayerPageController).activity.playerVM.seekTo(newPosition)
            }


        }
    }

}
