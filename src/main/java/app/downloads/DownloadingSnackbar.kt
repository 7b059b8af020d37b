/*
 * Shows a custom downloading bar inside a Material snackbar anchored to the given view. Callers
 * set the count text, the stop label and listener, and the anchor id, then call show. show hides
 * the snackbar's default text, inflates the custom layout with those values, and inserts it as the
 * first child of the snackbar layout with a fixed height and bottom margin. It then makes that
 * layout transparent and non-clickable. The same SnackbarHolder is returned on every show call,
 * with its target replaced each time.
 */
package app.downloads

import app.deferred.SnackbarHolder
import app.callbacks2.SettingsClickListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.applovin.impl.adview.ParentTouchGuard
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.ContentSnackbar
import com.transsion.base.deps.R

/**
 * Builds and shows the downloading snackbar on the given view.
 */
class DownloadingSnackbar(
    val anchorView: View,
) {

    var countText: String? = null
    var stopText: String? = null
    var stopClickListener: View.OnClickListener? = null
    var anchorId: Int? = null

    val snackbarHolder = SnackbarHolder(19)

    // 可选参数
    var duration: Int = BaseTransientBottomBar.LENGTH_INDEFINITE
    var bottomMarginPx: Int = com.blankj.utilcode.util.CommonUtils.c(24f)

    fun setStopButton(rightButton: String, listener: View.OnClickListener?) {
        stopText = rightButton
        stopClickListener = listener
    }

    fun show(): SnackbarHolder {
        // A null count or stop text is shown as an empty string rather than failing.
        val text = countText.orEmpty()
        val rightText = stopText.orEmpty()

        val snackbar = ContentSnackbar.f(duration, anchorView)

        snackbarHolder.target = snackbar
        val snackLayout = snackbar.i
        val defaultTextView = snackLayout?.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        // INVISIBLE keeps the default text's space in the layout while hiding it, unlike GONE.
        defaultTextView?.visibility = View.INVISIBLE

        val inflatedView = LayoutInflater.from(anchorView.context)
            .inflate(R.layout.layout_downloading_snackbar, snackLayout, false)

        inflatedView.setOnClickListener(
            SettingsClickListener(9)
        )

        // A stop listener of null leaves the stop text with no click handler.
        inflatedView.findViewById<TextView>(R.id.tv_downloading_count).text = text
        inflatedView.findViewById<TextView>(R.id.tv_downloading_stop).apply {
            this.text = rightText
            setOnClickListener(stopClickListener)
        }
        snackbarHolder.applyDownloadingIconState(inflatedView, anchorId)

        // 设置 layoutParams 并添加视图
        val lp = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            com.blankj.utilcode.util.CommonUtils.c(36f)
        ).apply {
            bottomMargin = bottomMarginPx
        }

        inflatedView.layoutParams = lp
        // Index 0 puts the custom view before the snackbar's existing children.
        snackLayout?.addView(inflatedView, 0)

        // Reads the target back from the holder as a nullable cast, so the styling below is
        // skipped when it is null.
        val snackbarObj = snackbarHolder.target as ContentSnackbar?
        snackbarObj?.i?.let { view ->
            view.setBackgroundResource(com.transsion.baseui.resource.R.color.transparent)
            view.isClickable = false
            view.isFocusable = false
            view.setOnTouchListener(ParentTouchGuard(5))
        }

        (snackbarHolder.target as ContentSnackbar?)?.g()
        // The holder lets the caller keep the snackbar that was just shown.
        return snackbarHolder
    }
}
