/*
 * Tab title view that restyles itself when its page is selected or deselected. On selection it
 * loads an extra-bold font, switches to the larger selectTextSize in sp and narrows the padding by
 * 3 pixels on each side. On deselection it loads a regular font, sets 14 sp and restores the
 * constructor's horizontal padding. Each override calls super first and then changes the paint,
 * text size and padding.
 */
package com.transsion.base.widgets

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import androidx.databinding.ContentHelpers
import com.transsion.baseui.resource.R
import compat.ColorResolver
import font.FontLoader as GlobalAudioPlayer
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

/**
 * Custom tab title that switches font, text size and padding when selected.
 */
class CustomPagerTitleView @JvmOverloads constructor(
    context: Context,
    gravity: Int = Gravity.CENTER,
    private val horizontalPadding: Int = 0
) : ColorTransitionPagerTitleView(context) {

    /**
     * Size in sp, used only in onSelected. It defaults to 18, and a change takes effect on the
     * next onSelected call rather than right away.
     */
    @JvmField var selectTextSize = SELECT_TEXT_SIZE

    init {
        normalColor = ColorResolver.getColor(context, R.color.text_02)
        selectedColor = ColorResolver.getColor(context, R.color.text_01)
        this.gravity = gravity
        paint.typeface = ContentHelpers.k(context)
        // Matches the deselected padding, so a new view starts with the unselected layout.
        setPadding(horizontalPadding, 0, horizontalPadding, 0)
    }

    override fun onSelected(index: Int, totalCount: Int) {
        super.onSelected(index, totalCount)
        // If loading the font throws, the exception is caught and the typeface is set to null
        // instead of propagating.
        paint.typeface = try {
            Typeface.create(
                GlobalAudioPlayer.loadFont(
                    context,
                    R.font.mulish_extra_bold
                ), Typeface.NORMAL
            )
        } catch (ex: Throwable) {
            null
        }
        setTextSize(TypedValue.COMPLEX_UNIT_SP, selectTextSize)
        // Example: with horizontalPadding 20, the selected padding is 17 on the left and on the
        // right.
        setPadding(horizontalPadding - 3, 0, horizontalPadding - 3, 0)
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        super.onDeselected(index, totalCount)
        paint.typeface = try {
            Typeface.create(
                GlobalAudioPlayer.loadFont(
                    context,
                    R.font.mulish_regular
                ), Typeface.NORMAL
            )
        } catch (ex: Throwable) {
            null
        }
        setTextSize(TypedValue.COMPLEX_UNIT_SP, UNSELECT_TEXT_SIZE)
        setPadding(horizontalPadding, 0, horizontalPadding, 0)
    }

    /**
     * Has the same effect as assigning selectTextSize directly.
     */
    fun setSelectTextSize(textSize: Float) {
        selectTextSize = textSize
    }

    companion object {
        private const val UNSELECT_TEXT_SIZE = 14f
        private const val SELECT_TEXT_SIZE = 18f
    }
}
