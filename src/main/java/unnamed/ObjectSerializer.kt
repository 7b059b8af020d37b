/*
 * Converts a Serializable to bytes through Java object streams and back; the caller casts the
 * result of deserialize.
 */
package unnamed

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/** Java serialization of a serializable value to bytes and back. */
object ObjectSerializer {
    @JvmStatic
    fun serialize(value: Serializable): ByteArray {
        val bytes = ByteArrayOutputStream()
        // use closes and flushes the object stream before the bytes are read.
        ObjectOutputStream(bytes).use { it.writeObject(value) }
        return bytes.toByteArray()
    }

    @JvmStatic
    fun deserialize(bytes: ByteArray): Any? =
        ObjectInputStream(ByteArrayInputStream(bytes)).use { it.readObject() }
}
