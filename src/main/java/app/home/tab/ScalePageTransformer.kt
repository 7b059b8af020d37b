/*
 * Scales ViewPager2 pages from 0.85 at one page away up to full size at the centre, pivoting on
 * the top-right corner, with positions mirrored under a right-to-left locale.
 */
package app.home.tab

import android.text.TextUtils
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import java.util.Locale

internal class ScalePageTransformer : ViewPager2.PageTransformer {

    private val scale = 0.85f

    override fun transformPage(page: View, position: Float) {

        val isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
        // Negating the position under right-to-left keeps the shrink the same on each side,
        // whichever direction the pages scroll.
        val pos = if (isRtl) -position else position

        page.pivotY = 0f
        page.pivotX = page.width.toFloat()


        when {
            pos < -1 -> { // [-Infinity,-1)
                page.scaleX = scale
                page.scaleY = scale
            }

            pos <= 1 -> { // [-1,1]
                // The scale falls linearly with distance from the centre; pos -0.5 gives 0.85 +
                // 0.5 × 0.15 = 0.925.
                val scaleFactor = if (pos < 0) {
                    scale + (1 + pos) * (1 - scale)
                } else {
                    scale + (1 - pos) * (1 - scale)
                }
                page.scaleX = scaleFactor
                page.scaleY = scaleFactor
            }

            else -> { // (1,+Infinity]
                page.scaleX = scale
                page.scaleY = scale
            }
        }
    }
}
