package subtitle

/**
 * A caption time of a subtitle file, read from its text in the given format; [a] is the time in
 * milliseconds. "hh:mm:ss,ms" is SRT's form: "00:01:02,500" is 62500.
 */
class SubtitleTime(format: String, value: String) {
    @JvmField
    var a: Int = when (format) {
        "hh:mm:ss,ms" -> {
            val hours = value.substring(0, 2).toInt()
            val minutes = value.substring(3, 5).toInt()
            val seconds = value.substring(6, 8).toInt()
            val millis = value.substring(9, 12).toInt()
            ((hours * 60 + minutes) * 60 + seconds) * 1000 + millis
        }
        else -> throw IllegalArgumentException("Unknown time format: $format")
    }
}
