package textformat

/** Builds short log lines. */
object TextBuilder {
    /**
     * join(360, "load ", " use ", url, " with small ") gives a builder holding
     * "load 360 use <url> with small ", for the caller to append the rest of the line to.
     */
    @JvmStatic
    fun join(value: Any?, prefix: String, middle: String, subject: String?, suffix: String): StringBuilder =
        StringBuilder().append(prefix).append(value).append(middle).append(subject).append(suffix)
}
