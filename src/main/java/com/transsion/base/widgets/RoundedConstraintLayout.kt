/*
 * Clips everything the layout draws, children included, to a rounded rectangle the size of the
 * view. The radii are read once from XML attributes in the constructor. dispatchDraw rebuilds the
 * path on each draw from the current width and height, clips to it and then lets the base class
 * draw.
 */
package com.transsion.base.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * ConstraintLayout that clips its content to rounded corners.
 */
class RoundedConstraintLayout(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    /**
     * When greater than zero, cornerRadius overrides all four per-corner radii.
     */
    private val cornerRadius: Float
    private val topLeftRadius: Float
    private val topRightRadius: Float
    private val bottomLeftRadius: Float
    private val bottomRightRadius: Float
    private val path = Path()

    init {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.RoundedConstraintLayout,
            0,
            0
        )
        // The finally block recycles the TypedArray even if reading a dimension throws.
        try {
            cornerRadius = typedArray.getDimension(R.styleable.RoundedConstraintLayout_cornerRadius, 0f)
            topLeftRadius = typedArray.getDimension(R.styleable.RoundedConstraintLayout_topLeftRadius, 0f)
            topRightRadius = typedArray.getDimension(R.styleable.RoundedConstraintLayout_topRightRadius, 0f)
            bottomLeftRadius = typedArray.getDimension(R.styleable.RoundedConstraintLayout_bottomLeftRadius, 0f)
            bottomRightRadius =
                typedArray.getDimension(R.styleable.RoundedConstraintLayout_bottomRightRadius, 0f)
        } finally {
            typedArray.recycle()
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Resetting first is needed; otherwise each draw would add another rounded rectangle to
        // the same path.
        path.reset()
        if (cornerRadius > 0) {
            path.addRoundRect(
                0f, 0f, width.toFloat(), height.toFloat(),
                cornerRadius,
                cornerRadius,
                Path.Direction.CW
            )
            canvas.clipPath(path)
        } else {
            // Eight values give an x and y radius for each corner, in clockwise order starting at
            // top-left. When all of them are zero, the clip is just the plain view bounds.
            path.addRoundRect(
                0f, 0f, width.toFloat(), height.toFloat(),
                floatArrayOf(
                    topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius,
                    bottomRightRadius, bottomLeftRadius, bottomLeftRadius
                ),
                Path.Direction.CW
            )
            canvas.clipPath(path)
        }
        // The clip is applied before super, so the children are drawn inside it.
        super.dispatchDraw(canvas)
    }
}
