package tabs

/** A range of episodes, [start] to [end], that one tab of an episode list covers. */
open class TabItemBase(val start: Int, val end: Int)
