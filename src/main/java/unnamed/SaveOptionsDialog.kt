package unnamed

import android.app.Dialog
import android.content.Context
import android.widget.Button
import android.widget.LinearLayout
import com.daldalia.xradio.R

/**
 * The three ways to keep an edited recording: replace the original (onLeft, not offered for a file
 * opened from the file manager), save a copy to local storage (onMiddle) or go on to publish it
 * (onRight). Each choice closes the dialog first; closing without a choice runs onClose.
 */
class SaveOptionsDialog(
    context: Context,
    fromFileManager: Boolean,
    private val onLeft: () -> Unit,
    private val onMiddle: () -> Unit,
    private val onRight: () -> Unit,
    private val onClose: () -> Unit
) : Dialog(context) {

    init {
        val pad = DeviceUtils.dp2px(16)
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
        }
        if (!fromFileManager) {
            root.addView(option(R.string.common_save, onLeft))
        }
        root.addView(option(R.string.save_to_local, onMiddle))
        root.addView(option(R.string.ugc_action_upload_sound, onRight))
        root.addView(Button(context).apply {
            setText(R.string.cancel)
            setOnClickListener { cancel() }
        })
        setContentView(root)
        setOnCancelListener { onClose() }
    }

    private fun option(textRes: Int, action: () -> Unit): Button {
        return Button(context).apply {
            setText(textRes)
            setOnClickListener {
                dismiss()
                action()
            }
        }
    }
}
