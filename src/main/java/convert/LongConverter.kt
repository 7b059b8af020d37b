package convert

/** Maps one long value to another (e.g. a time in one unit to another). */
interface LongConverter {
    fun loge(value: Long): Long
}
