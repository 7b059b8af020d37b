package unnamed

import com.daldalia.audio.waveformviewdemo.undoredo.Command
import com.daldalia.audio.waveformviewdemo.undoredo.CommandOperate

/**
 * Converts between positions in the original recording (absolute, ms) and times on the edited
 * timeline, where deleted spans are gone (display, ms), from the clip manager's current
 * commands. For example, with 2,000-5,000 deleted, absolute 6,000 is display 3,000 and display
 * 1,000 is absolute 1,000.
 */
class OffsetHelper(private val manager: AudioClipManager) {

    /** Deleted spans, sorted and merged where they overlap. */
    private fun deletedSpans(): List<LongArray> {
        val spans = manager.getCommands()
            .filter { it.commandOperate == CommandOperate.COMMAND_DELETE && it.endPos > it.startPos }
            .map { longArrayOf(it.startPos, it.endPos) }
            .sortedBy { it[0] }
        val merged = ArrayList<LongArray>()
        for (span in spans) {
            val last = merged.lastOrNull()
            if (last != null && span[0] <= last[1]) {
                last[1] = maxOf(last[1], span[1])
            } else {
                merged.add(span.copyOf())
            }
        }
        return merged
    }

    private fun isDeleted(position: Long, spans: List<LongArray>): Boolean =
        spans.any { position > it[0] && position < it[1] }

    /** Length of all deleted spans. */
    fun deletedDuration(): Long = deletedSpans().sumOf { it[1] - it[0] }

    /**
     * The split points still on the edited timeline (not inside a deleted span) and drawn, by
     * position.
     */
    val commands: List<Command>
        get() {
            val spans = deletedSpans()
            return getSplitPoints().filter { it.needRender && !isDeleted(it.startPos, spans) }
        }

    /** All split points by position, drawn or not. */
    fun getRenderCommands(): List<Command> = getSplitPoints()

    /** The split commands by position. */
    fun getSplitPoints(): List<Command> =
        manager.getCommands()
            .filter { it.commandOperate == CommandOperate.COMMAND_CUT }
            .sortedWith(compareBy({ it.startPos }, { it.endPos }))

    /** The absolute position of a display time. */
    fun positionFromTime(time: Long): Long {
        var position = time
        for (span in deletedSpans()) {
            if (span[0] <= position) {
                position += span[1] - span[0]
            } else {
                break
            }
        }
        return position
    }

    /** The display time of an absolute position; one inside a deleted span maps to where it was cut. */
    fun timeFromPosition(position: Long): Long {
        var removed = 0L
        for (span in deletedSpans()) {
            if (position >= span[1]) {
                removed += span[1] - span[0]
            } else if (position > span[0]) {
                removed += position - span[0]
            }
        }
        return position - removed
    }

    /** The display time of an absolute position; clamp keeps it at or above 0. */
    fun getDisplayPosition(position: Long, clamp: Boolean): Long {
        val time = timeFromPosition(position)
        return if (clamp) time.coerceAtLeast(0L) else time
    }

    /** The absolute position of a display time; clamp keeps it at or above 0. */
    fun getAbsolutePosition(time: Long, clamp: Boolean): Long {
        val position = positionFromTime(time)
        return if (clamp) position.coerceAtLeast(0L) else position
    }
}
