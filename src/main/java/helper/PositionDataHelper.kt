package helper

import position.PositionData

/** Position lookups for pager indicators. */
object PositionDataHelper {
    /**
     * The position of tab [index]; past either end of [list] a position is made up by moving
     * the nearest end one tab width per step, so an indicator can slide out smoothly.
     */
    @JvmStatic
    fun getOrCreateItem(index: Int, list: List<PositionData>): PositionData {
        if (index >= 0 && index < list.size) return list[index]
        val result = PositionData()
        val reference: PositionData
        val offset: Int
        if (index < 0) {
            offset = index
            reference = list[0]
        } else {
            offset = index - list.size + 1
            reference = list[list.size - 1]
        }
        val width = reference.width()
        result.left = reference.left + offset * width
        result.top = reference.top
        result.right = reference.right + offset * width
        result.bottom = reference.bottom
        result.contentLeft = reference.contentLeft + offset * width
        result.contentTop = reference.contentTop
        result.contentRight = reference.contentRight + offset * width
        result.contentBottom = reference.contentBottom
        return result
    }
}
