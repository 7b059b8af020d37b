/*
 * Lays out an icon and a text label inside a ConstraintLayout, with the icon on any of four sides
 * of the text and a set gap between them. Construction inflates the two children, makes sure each
 * has an id, reads the fit_ XML attributes and ends with one applyConstraints pass. iconPosition
 * and iconTextSpacing are the shared state behind the layout. setIconPosition and
 * setIconTextSpacing change them and rebuild the constraints. The icon, size and text setters
 * change the children directly and leave the constraints alone.
 */
package com.transsion.player.player.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.transsion.fm.player.R

/**
 * 通用的图标+文字组合控件
 */
class FlexIconTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Both children are looked up in init before any attribute is read, so the attribute code can
     * use them.
     */
    private val iconView: ImageView
    private val textView: TextView

    // 图标与文字间距（px）
    private var iconTextSpacing: Int = (8 * resources.displayMetrics.density).toInt()

    // 图标位置枚举：0-左，1-上，2-右，3-下
    companion object {
        // These are the integers that fit_iconPosition and setIconPosition take, and that
        // applyConstraints switches on.
        const val POSITION_LEFT = 0
        const val POSITION_TOP = 1
        const val POSITION_RIGHT = 2
        const val POSITION_BOTTOM = 3
    }

    /**
     * The icon side used by applyConstraints. It stays TOP when the XML gives no fit_iconPosition.
     */
    private var iconPosition: Int = POSITION_TOP

    init {
        // The layout is inflated with this view as parent and attached to it, so the findViewById
        // lookups below search the new children.
        LayoutInflater.from(context).inflate(R.layout.view_flex_icon_text, this, true)
        iconView = findViewById(R.id.flex_icon)
        textView = findViewById(R.id.flex_text)

        // 设置ID（如果未设置）
        if (id == View.NO_ID) id = R.id.flex_icon_text_root
        // ConstraintSet addresses children by id, so applyConstraints needs both children to carry
        // one. Ids already set in the layout are kept.
        if (iconView.id == View.NO_ID) iconView.id = R.id.flex_icon
        if (textView.id == View.NO_ID) textView.id = R.id.flex_text

        // 处理XML属性
        context.obtainStyledAttributes(attrs, R.styleable.FlexIconTextView).apply {
            // Each read falls back to a default when the attribute is absent. recycle sits in
            // finally so the TypedArray is returned even if a read throws.
            try {
                // 图标配置
                setImageResource(getResourceId(R.styleable.FlexIconTextView_fit_iconSrc, 0))
                val iconWidth = getDimensionPixelSize(R.styleable.FlexIconTextView_fit_iconWidth, -1)
                val iconHeight =
                    getDimensionPixelSize(R.styleable.FlexIconTextView_fit_iconHeight, -1)
                // The size is applied only when both dimensions are given and positive. Otherwise
                // the icon keeps the size from the inflated layout.
                if (iconWidth > 0 && iconHeight > 0) setIconSize(iconWidth, iconHeight)

                // 文字配置
                textView.text = getString(R.styleable.FlexIconTextView_fit_text) ?: ""
                textView.setTextColor(
                    getColor(
                        R.styleable.FlexIconTextView_fit_textColor, Color.BLACK
                    )
                )
                // The XML size is taken as pixels, with a default of 16px, unlike setTextSize,
                // which takes sp.
                textView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX, getDimension(
                        R.styleable.FlexIconTextView_fit_textSize, 16f
                    )
                )

                // 间距配置（px）
                iconTextSpacing = getDimensionPixelSize(
                    R.styleable.FlexIconTextView_fit_iconTextSpacing,
                    (8 * resources.displayMetrics.density).toInt()
                )

                // 图标位置配置
                iconPosition = getInt(
                    R.styleable.FlexIconTextView_fit_iconPosition, POSITION_TOP
                )

                // 应用约束
                applyConstraints()
            } finally {
                recycle()
            }
        }
    }

    /**
     * 应用约束布局
     */
    private fun applyConstraints() {
        // Starts from a clone of the current constraints, so any other children keep theirs. It
        // then clears all four edges of both views, pins the icon to its side of the parent and
        // the text to the opposite side, and links the two facing edges with iconTextSpacing as
        // the margin. Clearing first drops the edges left over from a previous position.
        val constraintSet = ConstraintSet().apply {
            clone(this@FlexIconTextView)

            // 1. 清除所有现有约束
            clear(iconView.id, ConstraintSet.TOP)
            clear(iconView.id, ConstraintSet.BOTTOM)
            clear(iconView.id, ConstraintSet.LEFT)
            clear(iconView.id, ConstraintSet.RIGHT)

            clear(textView.id, ConstraintSet.TOP)
            clear(textView.id, ConstraintSet.BOTTOM)
            clear(textView.id, ConstraintSet.LEFT)
            clear(textView.id, ConstraintSet.RIGHT)

            // 2. 根据图标位置设置约束（文字永远在图标反方向）
            when (iconPosition) {
                // In every branch both views are centred on the other axis between the parent's
                // edges. For example, POSITION_TOP pins the icon's top and the text's bottom to
                // the parent and ties icon bottom to text top. A value outside 0..3 matches no
                // branch, so only the clears take effect.
                POSITION_LEFT -> {
                    // 图标在左，文字在右
                    connect(iconView.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
                    connect(iconView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                    connect(iconView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

                    connect(textView.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
                    connect(textView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                    connect(textView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

                    // 关联图标和文字
                    connect(iconView.id, ConstraintSet.RIGHT, textView.id, ConstraintSet.LEFT, iconTextSpacing)
                    // Linking the two views to each other in both directions makes them a chain
                    // between the parent edges.
                    connect(textView.id, ConstraintSet.LEFT, iconView.id, ConstraintSet.RIGHT, iconTextSpacing)
                }

                POSITION_TOP -> {
                    // 图标在上，文字在下
                    connect(iconView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                    connect(iconView.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
                    connect(iconView.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)

                    connect(textView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                    connect(textView.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
                    connect(textView.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)

                    // 关联图标和文字
                    connect(iconView.id, ConstraintSet.BOTTOM, textView.id, ConstraintSet.TOP, iconTextSpacing)
                    connect(textView.id, ConstraintSet.TOP, iconView.id, ConstraintSet.BOTTOM, iconTextSpacing)
                }

                POSITION_RIGHT -> {
                    // 图标在右，文字在左
                    connect(iconView.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
                    connect(iconView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                    connect(iconView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

                    connect(textView.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
                    connect(textView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                    connect(textView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

                    // 关联图标和文字
                    connect(textView.id, ConstraintSet.RIGHT, iconView.id, ConstraintSet.LEFT, iconTextSpacing)
                    connect(iconView.id, ConstraintSet.LEFT, textView.id, ConstraintSet.RIGHT, iconTextSpacing)
                }

                POSITION_BOTTOM -> {
                    // 图标在下，文字在上
                    connect(iconView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                    connect(iconView.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
                    connect(iconView.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)

                    connect(textView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                    connect(textView.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
                    connect(textView.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)

                    // 关联图标和文字
                    connect(textView.id, ConstraintSet.BOTTOM, iconView.id, ConstraintSet.TOP, iconTextSpacing)
                    connect(iconView.id, ConstraintSet.TOP, textView.id, ConstraintSet.BOTTOM, iconTextSpacing)
                }
            }
        }

        // Writes the edited constraints back onto the children, including edges that were cleared
        // and not reconnected.
        constraintSet.applyTo(this)
    }

    /**
     * 设置图标位置
     * @param position 0-左，1-上，2-右，3-下
     */
    fun setIconPosition(position: Int) {
        // Out-of-range values fall back to LEFT, not to the XML default TOP. For example,
        // setIconPosition(7) places the icon on the left.
        iconPosition = if (position in POSITION_LEFT..POSITION_BOTTOM) position else POSITION_LEFT
        applyConstraints()
    }

    /**
     * 设置图标资源
     */
    fun setImageResource(resId: Int) {
        iconView.setImageResource(resId)
    }

    /**
     * 设置图标尺寸
     */
    fun setIconSize(width: Int, height: Int) {
        // Mutates the existing params and reassigns them so the new size is laid out. This relies
        // on iconView already having layout params from inflation, and it does not rerun
        // applyConstraints.
        iconView.layoutParams = iconView.layoutParams.apply {
            this.width = width
            this.height = height
        }
    }

    /**
     * 设置文字内容
     */
    fun setText(text: String) {
        textView.text = text
    }

    /**
     * 设置文字资源
     */
    fun setText(text: Int) {
        // Takes a string resource id, not a number to display.
        textView.setText(text)
        // 刷新显示
        invalidate()
    }

    /**
     * 设置文字颜色
     */
    fun setTextColor(color: Int) {
        textView.setTextColor(color)
    }

    /**
     * 设置文字大小（sp）
     */
    fun setTextSize(size: Float) {
        // Size is in sp here, whereas fit_textSize in XML is read as px.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    }

    /**
     * 设置间距（dp）
     */
    fun setIconTextSpacing(spacingDp: Int) {
        // Converts dp to px by truncation, so 5dp at density 2.625 gives 13px. It then rebuilds
        // the constraints so the new margin is used.
        iconTextSpacing = (spacingDp * resources.displayMetrics.density).toInt()
        applyConstraints()
    }
}
