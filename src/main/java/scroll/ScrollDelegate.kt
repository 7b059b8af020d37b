package scroll

/** Tells whether the scrolling content can still move up or down (used before a pull gesture takes over). */
interface ScrollDelegate {
    fun canScrollUp(): Boolean

    fun canScrollDown(): Boolean
}
