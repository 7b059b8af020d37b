package app.shimmer

/**
 * A shimmer's look: the gradient's four colour stops (colors) and their positions, drawn from the
 * base and highlight colours, the highlight's width (intensity) and fade (dropoff), and the shape
 * (0 linear, 1 radial); the sweep's direction (0 to 3), tilt and size (fixed pixels, else ratios of
 * the view), whether it clips to the children, starts by itself and fades by alpha only
 * (defaultGradient), and its animation: duration, repeat count, mode and delay (ms).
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

    @JvmField
    var direction: Int = 0

    @JvmField
    var fixedWidth: Int = 0

    @JvmField
    var fixedHeight: Int = 0

    @JvmField
    var widthRatio: Float = 1f

    @JvmField
    var heightRatio: Float = 1f

    @JvmField
    var tilt: Float = 20f

    @JvmField
    var clipToChildren: Boolean = true

    @JvmField
    var autoStart: Boolean = true

    @JvmField
    var defaultGradient: Boolean = true

    @JvmField
    var repeatCount: Int = -1

    @JvmField
    var repeatMode: Int = 1

    @JvmField
    var animationDuration: Long = 1000L

    @JvmField
    var repeatDelay: Long = 0L
}
