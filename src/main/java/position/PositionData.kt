package position

/** Where one tab title sits: its view's bounds and its text's bounds, in the navigator's coordinates. */
class PositionData {
    @JvmField var left = 0
    @JvmField var top = 0
    @JvmField var right = 0
    @JvmField var bottom = 0
    @JvmField var contentLeft = 0
    @JvmField var contentTop = 0
    @JvmField var contentRight = 0
    @JvmField var contentBottom = 0

    fun width(): Int = right - left

    fun height(): Int = bottom - top
}
