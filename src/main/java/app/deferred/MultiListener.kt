package app.deferred

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.ContentSnackbar
import com.transsion.base.deps.R
import reference.FragmentReference

/** The downloading snackbar's holder goes by this name in the code that builds it. */
typealias SnackbarHolder = MultiListener

/**
 * Holds the object a page hands on to later callbacks in [target] (the page itself, or the
 * downloading snackbar it showed). For a downloading snackbar it also keeps the content view put
 * into the snackbar, so that a later download prompt can update the count text, icon and stop
 * button in place while the snackbar is still shown or queued, or dismiss it. [slot] is the number
 * its creator registers it under.
 */
class MultiListener(val slot: Int) : FragmentReference {

    constructor(target: Any?, slot: Int) : this(slot) {
        this.target = target
    }

    @JvmField
    var target: Any? = null

    /** The page held in [target], for helpers that take this holder as their page reference. */
    override val fragment: Any?
        get() = target

    /** The downloading view put into the snackbar by the last show. */
    private var contentView: View? = null

    private val snackbar: Snackbar?
        get() = when (val held = target) {
            is ContentSnackbar -> held.snackbar
            is Snackbar -> held
            else -> null
        }

    /** Keeps the downloading view just put into the snackbar and gives it its icon ([iconRes], or none). */
    fun applyDownloadingIconState(view: View, iconRes: Int?) {
        contentView = view
        setDownloadingIcon(iconRes)
    }

    /** Whether the held snackbar is on screen or waiting to be shown. */
    fun isSnackbarQueued(): Boolean = snackbar?.isShownOrQueued == true

    fun setDownloadingCountText(text: String?) {
        contentView?.findViewById<TextView>(R.id.tv_downloading_count)?.text = text.orEmpty()
    }

    /** Shows the drawable [iconRes] beside the count (e.g. the finished mark); null shows none. */
    fun setDownloadingIcon(iconRes: Int?) {
        val icon = contentView?.findViewById<ImageView>(R.id.iv_downloading_icon) ?: return
        if (iconRes == null) {
            icon.setImageDrawable(null)
            icon.visibility = View.GONE
        } else {
            icon.setImageResource(iconRes)
            icon.visibility = View.VISIBLE
        }
    }

    fun setStopButton(text: String, listener: View.OnClickListener?) {
        contentView?.findViewById<TextView>(R.id.tv_downloading_stop)?.apply {
            this.text = text
            setOnClickListener(listener)
        }
    }

    fun dismissSnackbar() {
        snackbar?.dismiss()
    }
}
