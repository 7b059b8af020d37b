package reporting

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.encoding.Encoder

/** Helpers of the account encoder and device lookups: the fallback device id and nullable encoding. */
object PlayReporter {
    /** The device's Android id, used when the system id provider gives nothing ("" when unknown). */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getFallbackDeviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /**
     * Encodes a possibly null value: a nullable serializer handles null itself; otherwise null is
     * written as a null mark and a value is preceded by a not-null mark.
     */
    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)
    @JvmStatic
    fun <T : Any> encodeNullable(encoder: Encoder, serializer: SerializationStrategy<T>, value: T?) {
        if (serializer.descriptor.isNullable) {
            @Suppress("UNCHECKED_CAST")
            encoder.encodeSerializableValue(serializer as SerializationStrategy<T?>, value)
        } else if (value == null) {
            encoder.encodeNull()
        } else {
            encoder.encodeNotNullMark()
            encoder.encodeSerializableValue(serializer, value)
        }
    }
}
