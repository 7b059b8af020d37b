package androidx.appcompat.app

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.blankj.utilcode.util.ToastUtils
import com.transsion.fm.radio.FMRadioFragment
import com.transsion.fm.radio.R
import com.transsion.fm.radio.utils.FmUtils
import java.lang.ref.WeakReference

/**
 * The radio page's message handler, bound to the looper of the thread that builds the page.
 * 1 shows the recording time at once, 2 is the one-second recording tick (it queues the next
 * tick while recording lasts), 16 is the station scan timing out.
 */
class RadioPageHandler(looper: Looper?) : Handler(looper ?: Looper.getMainLooper()) {

    /** The page; weak, so queued messages don't keep a closed page alive. */
    @JvmField var b: WeakReference<FMRadioFragment>? = null

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        val fragment = b?.get() ?: return
        // Messages that arrive after the page has lost its context are dropped.
        if (fragment.isDetached || fragment.context == null) return
        when (msg.what) {
            1, 2 -> {
                if (!fragment.isRecording()) return
                fragment.recordTimeView?.text = FmUtils.formatDuration(fragment.getRecordDuration())
                if (msg.what == 2) {
                    removeMessages(2)
                    sendEmptyMessageDelayed(2, 1000L)
                }
            }
            16 -> {
                removeMessages(16)
                // The scan found nothing in time: the stations already known stay listed.
                ToastUtils.showShort(R.string.toast_station_searched_failed)
                fragment.stationPagerAdapter?.updateList(1, fragment.stationList)
            }
        }
    }
}
