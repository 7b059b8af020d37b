package listener

import android.view.View
import com.transsion.fm.login.api.bean.Country
import com.transsion.fm.login.country.ActivityClickListener
import com.transsion.fm.album.detail.dialog.MobileDataUsageConfirmDialog

/**
 * Click handler of a list row; the kind selects the row. Kind 3: a row of the country picker,
 * whose click target takes the row's country. Kind 5: a progress bar's stop button, whose target
 * is the action to run. Kind 4: the confirm button of the mobile-data dialog (the target).
 */
class ActionClickListener(
    private val kind: Int,
    private val target: Any?,
    private val value: Any?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (kind == 3) {
            (target as ActivityClickListener?)?.onItemClick(value as Country)
        } else if (kind == 5) {
            (target as (() -> Unit)?)?.invoke()
        } else if (kind == 4) {
            (target as MobileDataUsageConfirmDialog?)?.confirm()
        }
    }
}
