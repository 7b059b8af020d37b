/*
 * Builds and shows a confirm dialog in two stages. The nested Builder gathers texts, each as a
 * string or a resource id, and writes them into the arguments Bundle; it copies the listener and
 * styling fields straight onto a new instance. When the view is bound, bindViews reads those
 * arguments, can swap in a custom layout, hides every empty text, applies colours and wires the
 * buttons. Those fields must be set before the view is bound, because bindViews reads them only
 * once. Any dismissal is reported to an ITRDialogListener.
 */
package com.transsion.base.widgets.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.transsion.base.widgets.R

/**
 * The confirm dialog: a title, a message, a left (cancel) and a right (confirm) button, an optional
 * checkbox tip and close button. Texts come in the arguments ("title", "message", "leftBtn",
 * "rightBtn", "cb_tip", "is_show_close"); the listener and colours are set on the instance.
 */
class TRDialog : TRBaseDialog() {
    /** The buttons' listener. */
    @JvmField var h: TRDialogListener? = null
    /** Left and right button text colours; 0 keeps the layout's colour. */
    @JvmField var i: Int = 0
    @JvmField var j: Int = 0
    /** Gravity of the title, the message and the checkbox tip. */
    @JvmField var k: Int = 17
    @JvmField var l: Int = 17
    @JvmField var m: Int = 17

    /** The right button is drawn red (a destructive action). */
    var isRed = false
    /** A layout of the caller's own that replaces the standard one; 0 for none. */
    var customLayoutId = 0
    /**
     * Null keeps the layout's background; when set, it paints the custom layout's root if one is
     * used.
     */
    var backgroundColor: Int? = null
    /** Texts set on views of the custom layout, by view id. */
    val viewTexts = LinkedHashMap<Int, CharSequence?>()
    /** Where the no-argument show() shows the dialog. */
    var hostContext: Context? = null

    /**
     * Alias of h: reads and writes go to the same field, which is why the Builder can assign h
     * directly.
     */
    var listener: TRDialogListener?
        get() = h
        set(value) {
            h = value
        }

    override fun getLayoutId(): Int = R.layout.libui_dialog_confirm_layout

    override fun bindViews(view: View) {
        // Only a ViewGroup root can take the custom layout; its standard children are removed, so
        // each id looked up below is searched in the custom layout, and a missing id skips that
        // step through the null checks.
        val root = if (customLayoutId != 0 && view is ViewGroup) {
            view.removeAllViews()
            LayoutInflater.from(view.context).inflate(customLayoutId, view, false).also { view.addView(it) }
        } else {
            view
        }
        backgroundColor?.let { root.setBackgroundColor(it) }
        // Missing arguments act as an empty Bundle, so every text is null and its view hidden.
        val args = arguments ?: Bundle()
        setText(root.findViewById(R.id.tv_title), args.getString("title"), k)
        setText(root.findViewById(R.id.tv_msg), args.getString("message"), l)
        val left = root.findViewById<TextView>(R.id.tv_left)
        val right = root.findViewById<TextView>(R.id.tv_right)
        setText(left, args.getString("leftBtn"), null)
        setText(right, args.getString("rightBtn"), null)
        if (i != 0) left?.setTextColor(i)
        // An explicit right colour wins; isRed paints red only while j is 0.
        if (j != 0) right?.setTextColor(j) else if (isRed) right?.setTextColor(Color.RED)
        root.findViewById<CheckBox>(R.id.cb)?.let { cb ->
            val tip = args.getString("cb_tip")
            cb.visibility = if (tip.isNullOrEmpty()) View.GONE else View.VISIBLE
            cb.text = tip
            cb.gravity = m
            cb.setOnCheckedChangeListener(CheckChangeListener(this, 0))
        }
        root.findViewById<View>(R.id.iv_close)?.let { close ->
            close.visibility = if (args.getBoolean("is_show_close")) View.VISIBLE else View.GONE
            close.setOnClickListener { dismissDialog() }
        }
        // Runs after the standard texts, so an entry keyed by R.id.tv_title replaces the title
        // text; visibility is left as is, so a view hidden for an empty title stays hidden.
        for ((id, text) in viewTexts) {
            root.findViewById<TextView>(id)?.text = text
        }
        // The Unit result is non-null, so the fallback dismiss runs only when there is no
        // listener; with one, the listener decides whether the dialog closes.
        left?.setOnClickListener { h?.onLeftButtonClick(this) ?: dismissDialog() }
        right?.setOnClickListener { h?.onRightButtonClick(this) ?: dismissDialog() }
    }

    private fun setText(view: TextView?, text: String?, gravity: Int?) {
        view ?: return
        // Null and "" both hide the view; a null gravity keeps the layout's own, as for the
        // buttons.
        view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        view.text = text
        if (gravity != null) view.gravity = gravity
    }

    fun dismissDialog() = dismissSafely()

    /**
     * Runs for every dismissal, including button taps and the close button; a plain
     * TRDialogListener gets no dismiss callback.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (h as? ITRDialogListener)?.onDismiss(arguments ?: Bundle())
    }

    fun cancelDialog() {
        // The dialog is null before it is created, in which case only the dismissal below happens.
        dialog?.cancel()
        dismissSafely()
    }

    /** Shows the dialog in the context the builder was given. */
    fun show() = showSafely(hostContext, TAG)

    /**
     * Uses the given activity and ignores hostContext.
     */
    fun show(activity: FragmentActivity) = showSafely(activity, TAG)

    /**
     * Without a context, texts given only as resource ids become null and their views are hidden.
     */
    class Builder @JvmOverloads constructor(private val context: Context? = null) {
        private var title: String? = null
        private var titleRes = 0
        private var message: String? = null
        private var messageRes = 0
        private var leftText: String? = null
        private var leftRes = 0
        private var rightText: String? = null
        private var rightRes = 0
        private var isRed = false
        private var listener: TRDialogListener? = null
        private var customLayoutId = 0
        private var backgroundColor: Int? = null
        private val viewTexts = LinkedHashMap<Int, CharSequence?>()

        fun setTitle(title: String?) = apply { this.title = title }
        fun setTitle(resId: Int) = apply { titleRes = resId }
        fun setMessage(message: String?) = apply { this.message = message }
        fun setContent(resId: Int) = apply { messageRes = resId }
        fun setLeftButton(text: String?) = apply { leftText = text }
        fun setRightButton(text: String?) = apply { rightText = text }
        fun setLeftText(resId: Int) = apply { leftRes = resId }
        fun setRightText(resId: Int) = apply { rightRes = resId }
        fun setIsRed(red: Boolean) = apply { isRed = red }
        fun setListener(listener: TRDialogListener?) = apply { this.listener = listener }
        // This and the next setter are aliases of setListener; the last call of the three wins.
        fun setOnClickListener(listener: TRDialogListener?) = setListener(listener)
        fun setOnDialogListener(listener: TRDialogListener?) = setListener(listener)
        fun setCustomView(layoutId: Int) = apply { customLayoutId = layoutId }
        fun setBackgroundColor(color: Int) = apply { backgroundColor = color }
        // A repeated view id overwrites the earlier text.
        fun setText2(viewId: Int, text: CharSequence?) = apply { viewTexts[viewId] = text }

        fun build(): TRDialog = build(context)

        fun build(context: Context?): TRDialog {
            // A string wins over a resource id, and id 0 means none: setTitle("A") plus
            // setTitle(id) yields "A".
            fun text(value: String?, res: Int) = value ?: if (res != 0) context?.getString(res) else null
            val dialog = TRDialog()
            dialog.arguments = Bundle().apply {
                putString("title", text(title, titleRes))
                putString("message", text(message, messageRes))
                putString("leftBtn", text(leftText, leftRes))
                putString("rightBtn", text(rightText, rightRes))
                putString("cb_tip", null)
                putBoolean("is_show_close", false)
            }
            dialog.h = listener
            dialog.isRed = isRed
            dialog.customLayoutId = customLayoutId
            dialog.backgroundColor = backgroundColor
            dialog.viewTexts.putAll(viewTexts)
            // After build(activity) this is that activity, so the no-argument show() shows there.
            dialog.hostContext = context
            return dialog
        }

        /** Builds the dialog and shows it in the activity. */
        fun show(activity: FragmentActivity): TRDialog = build(activity).also { it.show(activity) }
    }

    companion object {
        /**
         * The tag both show methods pass to showSafely.
         */
        private const val TAG = "TRDialog"

        /**
         * Like Build() below, this returns a Builder with no context, so resource-id texts need
         * build(context) to resolve.
         */
        @JvmStatic
        fun create(): Builder = Builder()

        @Suppress("FunctionName")
        @JvmStatic
        fun Build(): Builder = Builder()
    }
}
