package sizeformat

import java.util.Locale

/** A byte count as the download rows show it: "512B", "1.5KB", "23.4MB", "1.2GB". */
object SizeFormatter {
    @JvmStatic
    fun formatByteSize(size: Long): String {
        if (size < 0) return "0B"
        val kb = 1024.0
        return when {
            size < kb -> "${size}B"
            size < kb * kb -> String.format(Locale.US, "%.1fKB", size / kb)
            size < kb * kb * kb -> String.format(Locale.US, "%.1fMB", size / (kb * kb))
            else -> String.format(Locale.US, "%.1fGB", size / (kb * kb * kb))
        }
    }
}
