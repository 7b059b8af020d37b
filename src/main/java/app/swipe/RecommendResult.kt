/*
 * Value object for a recommendation load result: a success flag, the loaded pages and whether to
 * advance automatically. isSwipeForward is always true, so it never tells two instances apart;
 * equality and hashing use all four values, with swipePageData compared by its own equals.
 */
package app.swipe

class RecommendResult(
    val isSuccess: Boolean,
    val swipePageData: List<*>?,
    val autoAdvance: Boolean,
) : ItemClickListener {
    val isSwipeForward: Boolean = true

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecommendResult) return false
        if (isSuccess != other.isSuccess) return false
        if (isSwipeForward != other.isSwipeForward) return false
        if (swipePageData != other.swipePageData) return false
        return autoAdvance == other.autoAdvance
    }

    override fun hashCode(): Int {
        var result = isSuccess.hashCode()
        result = result * 31 + isSwipeForward.hashCode()
        result = result * 31 + (swipePageData?.hashCode() ?: 0)
        return result * 31 + autoAdvance.hashCode()
    }

    override fun toString(): String =
        "Recommend(isSuccess=$isSuccess, isSwipeForward=$isSwipeForward, swipePageData=$swipePageData, autoAdvance=$autoAdvance)"
}
