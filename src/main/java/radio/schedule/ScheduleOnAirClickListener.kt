/*
 * Handles taps on a RadioScheduleItem row. A click type other than 0 calls gotoPlay with "item".
 * Type 0 pauses the global player only when it is playing and its current subjectId equals the
 * item id; otherwise it calls gotoPlay with "play".
 */
package radio.schedule

import android.view.View
import app.account2.AccountEncoder
import com.transsion.base.deps.player.GlobalAudioPlayer
import com.transsion.fm.radio.detail.model.RadioScheduleItem
import com.transsion.fm.radio.detail.widget.ScheduleOnAirView

class ScheduleOnAirClickListener(
    private val view: ScheduleOnAirView,
    private val item: RadioScheduleItem,
    private val clickType: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        val data = item

        // clickType 为 0 时是播放/暂停按钮，其余为整条点击
        if (clickType != 0) {
            view.gotoPlay(data, "item")
        } else if (GlobalAudioPlayer.isPlaying()) {
            if (GlobalAudioPlayer.currentItem?.subjectId == data.id) {
                // Logs a "pause" click before pausing. It passes the item id in both id slots and
                // the programId last, each empty when null.
                AccountEncoder.trackClickRadioDetail(
                    view.sourceType,
                    data.id ?: "",
                    data.id ?: "",
                    "pause",
                    data.ops,
                    data.programId ?: ""
                )
                GlobalAudioPlayer.pausePlayback()
            } else {
                view.gotoPlay(data, "play")
            }
        } else {
            view.gotoPlay(data, "play")
        }
    }
}
