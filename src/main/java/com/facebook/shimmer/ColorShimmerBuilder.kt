/*
 * Reads shimmer color attributes on top of the base class's parsing, but only when c is 1. Any
 * other c sets the spec's p flag at construction and leaves p(typedArray) wholly to the base
 * class. Both paths cast b to ShimmerSpec, so b must hold one.
 */
package com.facebook.shimmer

import android.content.res.TypedArray

class ColorShimmerBuilder(@JvmField val c: Int) : androidx.dynamicanimation.animation.MultiRoleBase(3) {
    init {
        when (c) {
            1 -> {}
            else -> (b as ShimmerSpec).p = true
        }
    }

    override fun p(typedArray: TypedArray): androidx.dynamicanimation.animation.MultiRoleBase {
        // super.p runs first, so its values are the defaults the color attributes below override;
        // absent attributes leave e and d unchanged.
        if (c != 1) return super.p(typedArray)
        super.p(typedArray)
        val hasBaseColor = typedArray.hasValue(R.styleable.ShimmerFrameLayout_shimmer_base_color)
        val shimmerColorBuilder: ShimmerSpec = b as ShimmerSpec
        if (hasBaseColor) {
            // Take the RGB part from the attribute and keep the current alpha
            val backgroundColor: Int = shimmerColorBuilder.e
            // Example: e = 0x4C000000 and attribute 0xFFFF0000 give 0x4CFF0000.
            shimmerColorBuilder.e = typedArray.getColor(
                R.styleable.ShimmerFrameLayout_shimmer_base_color,
                backgroundColor
            ) and 0xFFFFFF or (backgroundColor and 0xFFFFFF.inv())
        }
        if (typedArray.hasValue(R.styleable.ShimmerFrameLayout_shimmer_highlight_color)) {
            // Unlike e, d takes the whole attribute color, alpha included.
            shimmerColorBuilder.d = typedArray.getColor(
                R.styleable.ShimmerFrameLayout_shimmer_highlight_color,
                shimmerColorBuilder.d
            )
        }
        return this
    }

    /**
     * Returns this with no further work, so calls can be chained.
     */
    override fun y(): androidx.dynamicanimation.animation.MultiRoleBase {
        return this
    }
}
