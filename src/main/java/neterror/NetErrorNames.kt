package neterror

/**
 * The network stack's error names that the retry interceptor recognises in a failure message,
 * in the order they are matched (the first name the message contains wins).
 */
object NetErrorNames {
    @JvmField
    val names: List<String> = listOf(
        "ERR_NAME_NOT_RESOLVED",
        "ERR_QUIC_PROTOCOL_ERROR",
        "ERR_ADDRESS_UNREACHABLE",
        "ERR_CONNECTION_TIMED_OUT",
        "ERR_TIMED_OUT",
        "ERR_CONNECTION_RESET",
        "ERR_CONNECTION_REFUSED",
        "ERR_CONNECTION_CLOSED",
    )
}
