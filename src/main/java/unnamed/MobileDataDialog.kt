/*
 * Builds its layout in code: a message, a don't-ask box, and continue and cancel buttons. Each
 * button marks the dialog answered before dismissing it. The dismiss listener calls onClose only
 * while that mark is unset, so back or an outside touch reports onClose, while a button reports
 * only its own call. With no listener set, nothing is reported.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.daldalia.xradio.R

/**
 * Asks before downloading over mobile data. type names what is downloaded (3: background music,
 * remembered under IS_DOWNLOAD_BGM_MOBILE_DATA; other types under IS_DOWNLOAD_MOBILE_DATA_<type>).
 * Continue with "don't ask again" ticked stores the choice; the listener hears continue, cancel or
 * close (back / outside).
 */
class MobileDataDialog(context: Context, private val type: Int) : Dialog(context) {

    interface Listener {
        fun onConfirm()
        fun onCancel()
        fun onClose()
    }

    private var listener: Listener? = null
    private var answered = false

    init {
        val pad = DeviceUtils.dp2px(16)
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
        }
        root.addView(TextView(context).apply { setText(R.string.album_detail_mobile_data_usage_dialog_message) })
        val dontAsk = CheckBox(context).apply { setText(R.string.album_detail_mobile_data_usage_dialog_dont_show_message) }
        root.addView(dontAsk)
        root.addView(Button(context).apply {
            setText(R.string.album_detail_mobile_data_usage_dialog_action_continue)
            setOnClickListener {
                // Unticked, continue stores nothing and only reports onConfirm.
                if (dontAsk.isChecked) {
                    // For type 3 the key is IS_DOWNLOAD_BGM_MOBILE_DATA; for type 1 it is
                    // IS_DOWNLOAD_MOBILE_DATA_1.
                    val key = preferenceKey()
                    SpUtil.putBoolean(context.applicationContext, key, key, true)
                }
                answered = true
                dismiss()
                // The listener is told after dismiss, so it runs with the dialog already closing.
                listener?.onConfirm()
            }
        })
        root.addView(Button(context).apply {
            setText(R.string.cancel)
            setOnClickListener {
                answered = true
                dismiss()
                listener?.onCancel()
            }
        })
        setContentView(root)
        setOnDismissListener {
            if (!answered) {
                listener?.onClose()
            }
        }
    }

    private fun preferenceKey(): String =
        if (type == 3) "IS_DOWNLOAD_BGM_MOBILE_DATA" else "IS_DOWNLOAD_MOBILE_DATA_$type"

    fun setListener(listener: Listener) {
        this.listener = listener
    }
}
