/*
 * Builds a dialog in code: a loading title, then a horizontal bar with a maximum of 100, then a
 * percent label, both fed by setProgress. Touching outside the dialog does not cancel it.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.daldalia.xradio.R

/**
 * Shown while a recording's waveform is read, with the progress (0-100). Back cancels it and runs
 * the onCancel action.
 */
class WaveLoadingDialog(context: Context) : Dialog(context) {

    private val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }
    private val percentView = TextView(context).apply { gravity = Gravity.CENTER; text = "0%" }
    private var onCancel: (() -> Unit)? = null

    init {
        val pad = DeviceUtils.dp2px(20)
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
        }
        root.addView(TextView(context).apply { setText(R.string.common_loading) })
        root.addView(progressBar)
        root.addView(percentView)
        setContentView(root)
        setCanceledOnTouchOutside(false)
        // The listener reads onCancel only when the cancel happens, so setOnCancel may come after
        // construction. With no action set, a cancel just closes the dialog.
        setOnCancelListener { onCancel?.invoke() }
    }

    fun setOnCancel(action: () -> Unit) {
        onCancel = action
    }

    fun setProgress(progress: Int) {
        // The value is clamped first, so 130 shows 100% and -5 shows 0%.
        val value = progress.coerceIn(0, 100)
        progressBar.progress = value
        percentView.text = "$value%"
    }
}
