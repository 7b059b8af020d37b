package textformat

/** Builds short log lines. */
object TextBuilder {
    /** join(360, "load ", " use ", url, " with small ") gives "load 360 use <url> with small ". */
    @JvmStatic
    fun join(value: Any?, prefix: String, middle: String, subject: String?, suffix: String): String =
        StringBuilder().append(prefix).append(value).append(middle).append(subject).append(suffix).toString()
}
