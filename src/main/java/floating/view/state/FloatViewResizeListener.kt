/*
 * Animator update listener that interpolates a floating view's width and left margin from the
 * animated fraction and writes both back to the view on every frame.
 */
package floating.view.state

import android.animation.ValueAnimator
import android.support.v4.media.session.StringHashHelpers
import android.view.ViewGroup
import com.transsion.audio.floating.floatingview.FloatingView

class FloatViewResizeListener(
    private val layoutParams: ViewGroup.MarginLayoutParams,
    private val startWidth: Int,
    private val endWidth: Int,
    private val startMargin: Int,
    private val marginFraction: Float,
    private val floatingView: FloatingView,
    private val mode :Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (mode == 0 ){
            // animatedValue is cast to Float, so the animator must produce floats, as
            // ValueAnimator.ofFloat does; any other value type makes the cast throw.
            val fraction = animation.animatedValue as Float

            // 计算宽度和边距
            val currentWidth = (startWidth + (endWidth - startWidth) * fraction).toInt()
            val currentMargin = StringHashHelpers.a(marginFraction ,startMargin.toFloat(),fraction, startMargin.toFloat()).toInt()

            // Width is linearly interpolated and then truncated: startWidth 100, endWidth 300 and
            // fraction 0.25 give 150.
            layoutParams.width = currentWidth
            layoutParams.leftMargin = currentMargin
            // Reassigning layoutParams is what makes the view request a new layout with the
            // changed width and margin.
            floatingView.layoutParams = layoutParams
            floatingView.currentWidth = currentWidth
        }else{
            val fraction = animation.animatedValue as Float

            // 计算宽度和边距
            val currentWidth = (startWidth + (endWidth - startWidth) * fraction).toInt()
            val currentMargin = StringHashHelpers.a(marginFraction ,startMargin.toFloat(),fraction, startMargin.toFloat()).toInt()

            layoutParams.width = currentWidth
            layoutParams.leftMargin = currentMargin
            floatingView.layoutParams = layoutParams
            floatingView.currentWidth = currentWidth
        }

    }
}
