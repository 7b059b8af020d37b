package unit

/** A rectangle in whole pixels, right and bottom exclusive. */
data class IntRect(val left: Int, val top: Int, val right: Int, val bottom: Int)
