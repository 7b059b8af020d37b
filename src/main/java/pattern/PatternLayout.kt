package pattern

import java.util.regex.Pattern

/**
 * Lays out one log line from a pattern such as "{d} {l}/{t}: {m}": each parameter's placeholder
 * is replaced by its value; the rest of the pattern is kept as written.
 */
class PatternLayout {
    var pattern: String = DEFAULT_PATTERN
    var parameters: List<LayoutParameter> = emptyList()

    fun flatten(timeMillis: Long, level: Int, tag: String?, message: String?): CharSequence {
        var line = pattern
        for (parameter in parameters) {
            line = line.replace(parameter.placeholder, parameter.fill(timeMillis, level, tag, message))
        }
        return line
    }

    companion object {
        const val DEFAULT_PATTERN = "{d} {l}/{t}: {m}"

        @JvmField
        val PARAMETER_PATTERN: Pattern = Pattern.compile("\\{([^{}]*)\\}")
    }
}
