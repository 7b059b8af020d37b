package codecs

import java.io.IOException

/** Makes a configured, started codec for a configuration. */
interface CodecAdapterFactory {
    @Throws(IOException::class)
    fun createAdapter(configuration: CodecConfig): CodecAdapter
}
