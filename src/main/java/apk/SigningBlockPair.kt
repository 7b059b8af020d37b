package apk

import java.nio.ByteBuffer

/** An APK Signing Block as read from the file (little endian, size field to footer) and where it starts. */
data class SigningBlockPair(val first: ByteBuffer, val second: Long)
