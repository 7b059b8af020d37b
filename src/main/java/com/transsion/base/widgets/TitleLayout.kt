package com.transsion.base.widgets

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

/**
 * A page's title bar: a back button at the start, the title in the middle and an optional action
 * icon at the end.
 */
class TitleLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val barHeight = dp(48)

    val backView: ImageView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER
    }

    val titleView: TextView = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        maxLines = 1
    }

    val rightView: ImageView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER
        visibility = View.GONE
    }

    init {
        addView(backView, LayoutParams(barHeight, barHeight, Gravity.START or Gravity.CENTER_VERTICAL))
        addView(
            titleView,
            LayoutParams(LayoutParams.WRAP_CONTENT, barHeight, Gravity.CENTER)
        )
        addView(rightView, LayoutParams(barHeight, barHeight, Gravity.END or Gravity.CENTER_VERTICAL))
        minimumHeight = barHeight
    }

    fun setBackIcon(resId: Int) {
        backView.setImageResource(resId)
    }

    fun setBackOnclick(listener: View.OnClickListener?) {
        backView.setOnClickListener(listener)
    }

    fun setTitleText(resId: Int) {
        titleView.setText(resId)
    }

    /** Shows a title that comes as text, such as one a server sends. */
    fun setTitleText(text: CharSequence?) {
        titleView.text = text
    }

    /** Shows the action icon at the end, which runs the listener when tapped. */
    fun setRightView(resId: Int, listener: View.OnClickListener?) {
        rightView.setImageResource(resId)
        rightView.setOnClickListener(listener)
        rightView.visibility = View.VISIBLE
    }

    private fun dp(value: Int): Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics
    ).toInt()
}
