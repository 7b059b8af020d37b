package app.timing

import q3.WeightedCandidate
import webvtt.CueInfo

/**
 * Orders two kinds of items, picked by kind:
 * - 3: weighted candidates, lower priority value first, then by key, so equal-priority
 *   candidates stay in a stable order;
 * - 9 (and any other): cues by start time, earliest first.
 */
class FileOrderComparator(@JvmField val kind: Int) : Comparator<Any?> {
    override fun compare(first: Any?, second: Any?): Int = when (kind) {
        3 -> {
            val a = first as WeightedCandidate
            val b = second as WeightedCandidate
            val byPriority = a.priority.compareTo(b.priority)
            if (byPriority != 0) byPriority else (a.key ?: "").compareTo(b.key ?: "")
        }
        else -> (first as CueInfo).startTimeUs.compareTo((second as CueInfo).startTimeUs)
    }
}
