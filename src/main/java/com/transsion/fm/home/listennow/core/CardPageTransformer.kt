/*
 * Sizes and shifts each ViewPager2 page by its distance from the centre, scaling around the bottom
 * centre and moving it sideways by an offset based on the card cover's width.
 */
package com.transsion.fm.home.listennow.core

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.CommonUtils
import com.transsion.fm.home.R
import kotlin.math.abs

class CardPageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val absPosition = abs(position)
        val pageWidth = page.width
        val pageHeight = page.height

        if (pageWidth == 0 || pageHeight == 0) {
            return
        }

        // Scale around the bottom center of the page.
        page.pivotY = page.height.toFloat()
        page.pivotX = page.width * 0.5f

        // The centre page (0) gets 0.6 + 0.4 = 1.0, a page at 0.5 gets 0.6 + 0.4 × 0.5 = 0.8, and
        // pages one or more slots away stay at 0.6.
        val scaleFactor = if (absPosition >= 1f) MIN_SCALE else MIN_SCALE + 0.4f * (1 - absPosition)

        page.scaleX = scaleFactor
        page.scaleY = scaleFactor

        val horizontalMarginPx = CommonUtils.c(-60f).toFloat()

        val cardWidth = page.findViewById<View?>(R.id.card_cover)
            ?.width
            ?.takeIf { it > 0 }
            ?: pageWidth

        val scaledWidth = cardWidth * scaleFactor
        val centerX = cardWidth / 2f
        val scaledCenterX = scaledWidth / 2f

        val maxOffset = cardWidth - (centerX + horizontalMarginPx + scaledCenterX)

        val translationX = when {
            position < -1f -> maxOffset

            // Both branches scale maxOffset by -position: 0.5 gives -maxOffset/2, -0.5 gives
            // +maxOffset/2, and beyond ±1 the shift holds at the full offset.
            position <= 0f -> maxOffset * -position
            position <= 1f -> maxOffset * -position
            else -> -maxOffset
        }

        page.translationX = translationX
    }

    private companion object {
        const val MIN_SCALE = 0.6f
    }
}
