/*
 * Styles one tab title of a pager indicator as a rounded pill that switches between a translucent
 * default look and a white, bold selected look. The indicator calls onSelected and onDeselected,
 * which replace the background drawable, text color and typeface. onAttachedToWindow sets the
 * horizontal margins from the tab's position among its parent's children, which relies on
 * totalCount being set before the view is attached.
 */
package com.transsion.fm.home.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import com.blankj.utilcode.util.CommonUtils
import com.transsion.baseui.resource.R
import compat.ColorResolver
import font.FontLoader
import app.support.AppLogUtils.Companion as Logger
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class HomeTabTextView(context: Context) : SimplePagerTitleView(context) {

    var totalCount = 0
    /**
     * Both radii are declared before the init block so they already hold their values when init
     * calls applyDefaultStyle; if they were declared after it, the default pill would get a radius
     * of 0f.
     */
    private val selectedCornerRadius = CommonUtils.c(38f).toFloat()
    private val cornerRadius = CommonUtils.c(24f).toFloat()

    init {
        textSize = 16f
        gravity = Gravity.CENTER
        // Titles are shown without an ellipsis.
        ellipsize = null
        val horizontalPadding = CommonUtils.c(14f)
        val verticalPadding = CommonUtils.c(6f)
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        minimumHeight = CommonUtils.c(38f)
        applyDefaultStyle()
    }

    fun applyDefaultStyle() {
        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(ColorResolver.getColor(CommonUtils.f(), R.color.white_10))
            cornerRadius = this@HomeTabTextView.cornerRadius
            setStroke(CommonUtils.c(1f), ColorResolver.getColor(CommonUtils.f(), R.color.white_10))
        }
        setTextColor(ColorResolver.getColor(CommonUtils.f(), R.color.white_90))
        typeface = androidx.databinding.ContentHelpers.k(context)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Margins apply only inside a LinearLayout; any other kind of layout params leaves them
        // untouched. With the default totalCount of 0, a tab inside a ViewGroup never matches
        // totalCount - 1, so no tab gets the wide end margin.
        val lp = layoutParams as? LinearLayout.LayoutParams ?: return
        val index = (parent as? ViewGroup)?.indexOfChild(this) ?: -1
        // The first and last tabs get a wider outer margin
        lp.setMargins(
            if (index == 0) CommonUtils.c(16f) else CommonUtils.c(5f),
            0,
            if (index == totalCount - 1) CommonUtils.c(16f) else CommonUtils.c(5f),
            0,
        )
        // Reassigning layoutParams makes the view request a new layout, so the changed margins
        // take effect.
        layoutParams = lp
        Logger.logError("lgx", "onAttachedToWindow: $index $totalCount", false)
    }

    override fun onSelected(index: Int, totalCount: Int) {
        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Color.WHITE)
            cornerRadius = selectedCornerRadius
        }
        setTextColor(ColorResolver.getColor(CommonUtils.f(), R.color.gray_dark_00))
        // If the font cannot be loaded, typeface becomes null and the view falls back to the
        // default typeface.
        val bold = context
            .runCatching { Typeface.create(FontLoader.loadFont(this, R.font.mulish_extra_bold), Typeface.NORMAL) }
            .getOrNull()
        typeface = bold
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        applyDefaultStyle()
    }
}
