package shape

import android.content.res.ColorStateList
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

/**
 * A Material shape drawable (rounded sheet backgrounds) under the names the sheets and the
 * elevation helper use: the corner radius, the fill colour list, the alpha, the shadow mode, and
 * the elevation state the helper copies from the view's parents.
 */
open class RoundedShapeDrawable(model: ShapeAppearanceModel) : MaterialShapeDrawable(model) {

    /** The elevation overlay: enabled when the drawable tints itself by elevation. */
    inner class Shadow {
        val enabled: Boolean
            get() = isElevationOverlayEnabled
    }

    inner class State {
        val shadow: Shadow = Shadow()

        /** The summed elevation of the view's parents that the overlay is drawn for. */
        var elevation: Float
            get() = parentAbsoluteElevation
            set(value) {
                parentAbsoluteElevation = value
            }
    }

    val state: State = State()

    fun setCornerRadius(radius: Float) = setCornerSize(radius)

    fun setFillColorList(colors: ColorStateList?) = setFillColor(colors)

    fun setOpacityLevel(level: Int) {
        alpha = level
    }

    fun setShadowMode(mode: Int) {
        shadowCompatibilityMode = mode
    }

    fun invalidateShape() = invalidateSelf()
}
