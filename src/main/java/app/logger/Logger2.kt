package app.logger

/**
 * A log sink of the app: plain messages at three levels, and messages of a category made of
 * several parts.
 */
interface Logger2 {
    fun verbose(msg: String)

    fun debug(msg: String)

    fun info(msg: String)

    fun verboseFormat(category: String, vararg logParams: String)

    fun debugFormat(category: String, vararg logParams: String)

    fun infoFormat(category: String, vararg logParams: String)

    fun warnFormat(category: String, vararg logParams: String)

    fun errorFormat(category: String, vararg logParams: String)
}
