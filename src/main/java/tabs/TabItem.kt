package tabs

/** An episode-range tab of a short video's episode list. */
class TabItem(start: Int, end: Int) : TabItemBase(start, end)
