package tracing

/** Names of trace sections. */
object TraceNames {
    /** The platform rejects section names longer than this. */
    private const val MAX_SECTION_NAME_LENGTH = 127

    /** [name] as a trace section name: cut to the length the platform accepts. */
    @JvmStatic
    fun sectionName(name: String): String =
        if (name.length <= MAX_SECTION_NAME_LENGTH) name else name.substring(0, MAX_SECTION_NAME_LENGTH)
}
