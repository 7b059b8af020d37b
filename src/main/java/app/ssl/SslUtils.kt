package app.ssl

/** TLS helpers of the tracker's upload code; the config pull names it but uses none of its members yet. */
object SslUtils
