/*
 * Handles a picked speed entry for a video item view. It always calls scheduleHideControls first.
 * A value equal to the constructor's speed changes nothing else. Any other value is stored under
 * the speed key, shown in the label and passed to the player when one exists.
 */
package com.transsion.syvanix.ui.widget

import com.transsion.syvanix.utils.SyvaNixVideoCtrBean
import syvanix.UnlockPrefs

class SpeedSelectListener(
    val view: SyvaNixVideoItemView,
    val speed: Float
) : Function1<SyvaNixVideoCtrBean, Unit> {

    override fun invoke(ctrBean: SyvaNixVideoCtrBean) {
        view.scheduleHideControls()
        val id = ctrBean.content
        if (speed != id) {
            UnlockPrefs.store().putFloat("k_short_tv_speed", id)
            val intSpeed = id.toInt()
            // Whole values drop the decimal, so 2.0 reads "2x" while 1.5 reads "1.5x".
            view.binding.speedText.text =
                (if (intSpeed.toFloat() == id) intSpeed.toString() else id.toString()) + "x"
            // With no player, the stored value and the label still change.
            val player = view.player ?: return
            player.setSpeed(id)
        }
    }
}
