package codec

/** Makes the adapter that drives a MediaCodec for the given configuration. */
interface CodecAdapterFactory {
    fun createCodec(input: androidx.appcompat.widget.SettingsHolder): CodecAdapter
}
