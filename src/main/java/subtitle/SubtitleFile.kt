package subtitle

import java.util.TreeMap

/** A parsed subtitle file: its captions keyed (and ordered) by start time, and the parse warnings. */
class SubtitleFile {
    var warnings: String = ""
    val captions: TreeMap<Int, SubtitleCaption> = TreeMap()
}
