package offsets

/**
 * A pager tab's box as four offset/value pairs: the first and second pairs are the tab's left/top
 * and right/bottom, the third and fourth its content's left/top and right/bottom. Offsets are
 * horizontal and move by [step] (the tab's width) per tab.
 */
class OffsetItem {
    var firstOffset = 0
    var firstValue = 0
    var secondOffset = 0
    var secondValue = 0
    var thirdOffset = 0
    var thirdValue = 0
    var fourthOffset = 0
    var fourthValue = 0

    fun step(): Int = secondOffset - firstOffset
}
