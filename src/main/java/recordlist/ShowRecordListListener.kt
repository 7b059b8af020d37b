package recordlist

import android.app.Activity
import android.content.Intent
import android.view.View
import com.lxj.xpopup.core.BasePopupView
import com.transsion.fm.radio.activity.RecordListActivity

/**
 * The "record list" entry of the record-success popup: it closes the popup and opens the list of
 * recordings. kind names the popup's host (2: the FM radio page).
 */
class ShowRecordListListener(
    private val kind: Int,
    private val activity: Activity,
    private val popup: BasePopupView
) : View.OnClickListener {

    override fun onClick(v: View?) {
        popup.dismiss()
        activity.startActivity(Intent(activity, RecordListActivity::class.java))
    }
}
