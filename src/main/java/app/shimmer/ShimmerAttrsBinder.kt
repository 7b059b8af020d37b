/*
 * Binds shimmer XML attributes for a role selected by variant. Variant 1 turns off the default
 * gradient and, after the base class has read its attributes, overrides the base and highlight
 * colours from the SyvaNix styleable.
 */
package app.shimmer

import android.content.res.TypedArray
import androidx.dynamicanimation.animation.MultiRoleBase
import com.transsion.syvanix.R

class ShimmerAttrsBinder(variant: Int) : MultiRoleBase(11) {
    val variant = variant

    /**
     * Only variant 1 starts without the default gradient.
     */
    init {
        (b as ShimmerParams).defaultGradient = (variant != 1)
    }

    override fun q(attributes: TypedArray): MultiRoleBase {
        return when (variant) {
            1 -> {
                // 基类先读取通用属性，再从 XML 覆盖 baseColor / highlightColor
                super.q(attributes)
                val target = b as ShimmerParams
                if (attributes.hasValue(R.styleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_base_color)) {
                    val raw = attributes.getColor(
                        R.styleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_base_color,
                        target.baseColor
                    )
                    // 只取 XML 颜色的 RGB，保留原有 alpha
                    target.baseColor = (raw and 0xffffff) or
                            (target.baseColor and 0xffffff.inv())
                }
                if (attributes.hasValue(R.styleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_highlight_color)) {
                    // The highlight colour is taken whole, alpha included, and keeps its current
                    // value when the XML value cannot be read.
                    target.highlightColor = attributes.getColor(
                        R.styleable.SyvaNixShimmerFrameLayout_short_tv_shimmer_highlight_color,
                        target.highlightColor
                    )
                }
                // Returns this, the same object the other branch gets from the base call, so calls
                // can be chained.
                this
            }

            else -> {
                super.q(attributes)
            }
        }
    }

    public override fun z(): MultiRoleBase {
        return when (variant) {
            // Every variant returns this unchanged.
            1 -> this
            else -> this
        }
    }
}
