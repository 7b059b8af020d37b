package app.shimmer

/**
 * A shimmer's look: the gradient's four colour stops (colors) and their positions, drawn from the
 * base and highlight colours, the highlight's width (intensity) and fade (dropoff), and the shape
 * (0 linear, 1 radial).
 */
class ShimmerParams {
    @JvmField
    val positions = FloatArray(4)

    @JvmField
    val colors = IntArray(4)

    @JvmField
    var shape: Int = 0

    @JvmField
    var baseColor: Int = 0x4cffffff

    @JvmField
    var highlightColor: Int = -0x1

    @JvmField
    var intensity: Float = 0f

    @JvmField
    var dropoff: Float = 0.5f
}
