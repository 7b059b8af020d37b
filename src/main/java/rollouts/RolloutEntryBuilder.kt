package rollouts

/**
 * Builds one active rollout of the remote config: the rollout and its variant, the parameter it
 * sets with that parameter's value, and the config template version. Bit 0 of [presenceFlags]
 * marks the template version as set.
 */
class RolloutEntryBuilder {
    var rolloutId: String? = null
    var variantId: String? = null
    var parameterKey: String? = null
    var parameterValue: String? = null
    var templateVersion: Long = 0
    var presenceFlags: Byte = 0

    /** The entry; throws when a part is missing. */
    fun build(): Entry {
        val missing = buildList {
            if (rolloutId == null) add("rolloutId")
            if (variantId == null) add("variantId")
            if (parameterKey == null) add("parameterKey")
            if (parameterValue == null) add("parameterValue")
            if (presenceFlags.toInt() and 1 == 0) add("templateVersion")
        }
        if (missing.isNotEmpty()) throw IllegalStateException("Missing required properties:" + missing.joinToString(" ", " "))
        return Entry(rolloutId!!, variantId!!, parameterKey!!, parameterValue!!, templateVersion)
    }

    data class Entry(
        val rolloutId: String,
        val variantId: String,
        val parameterKey: String,
        val parameterValue: String,
        val templateVersion: Long,
    )
}
