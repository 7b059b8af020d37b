package listener

import android.view.View
import com.transsion.fm.download.tab.DownloadedAndOnAirProvider
import com.transsion.fm.radio.detail.activity.RadioDetailCallback
import com.transsion.fm.radio.detail.utils.ScheduleType

/**
 * The on-air card's "full schedule" footer (target 0 is its text, 1 its arrow): both hand the
 * live schedule to the radio detail page's callback, which opens the schedule screen. Download
 * rows (kind 0 providers) have no callback, and the click does nothing there.
 */
class FullScheduleClickListener(
    private val provider: DownloadedAndOnAirProvider,
    private val target: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val callback = provider.exposedAlbumIds as? RadioDetailCallback ?: return
        callback(ScheduleType.LIVE)
    }
}
