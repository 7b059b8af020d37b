package logging

import android.util.Log
import com.transsion.core.log.CoreLogger
import java.security.SecureRandom
import java.util.UUID

/** The account helpers' log, written under one tag, and the ids the auth requests carry. */
class Logger2 {
    companion object {
        /** The auth SDK's logger. */
        @JvmField
        val logger = CoreLogger("PalmID")

        private val random = SecureRandom()

        fun log(message: String) {
            Log.i("PalmID", message)
        }

        /** A new id for one auth request, unique within the process and across processes. */
        @JvmStatic
        fun nextId(): String = UUID.randomUUID().toString()

        /** The client's random state value sent with an auth request: 32 hex digits. */
        @JvmStatic
        fun newState(): String {
            val bytes = ByteArray(16)
            random.nextBytes(bytes)
            return bytes.joinToString("") { "%02x".format(it) }
        }
    }
}
