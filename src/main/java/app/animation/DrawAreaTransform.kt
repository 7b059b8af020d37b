package app.animation

/**
 * Moves, scales and insets a drawing area: the pivot of [scaleAt] packs x in the high 32 bits and y
 * in the low 32 bits as float bit patterns.
 */
interface DrawAreaTransform {
    fun scaleAt(p0: Float, p1: Float, p2: Long)

    fun resizeBounds(topX: Float, topY: Float, maxX: Float, maxY: Float)

    fun translate(dx: Float, dy: Float)
}
