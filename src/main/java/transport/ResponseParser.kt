package transport

import android.util.JsonReader
import android.util.JsonToken
import java.io.IOException
import java.io.Reader

/** The log server's answer: how long to wait before the next upload. */
class ResponseParser(val waitMillis: Long) {
    companion object {
        /**
         * Reads `{"nextRequestWaitMillis": n}` (n a number or a numeric string); other fields are
         * skipped. Throws IOException when the field is missing.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun parse(reader: Reader): ResponseParser {
            val json = JsonReader(reader)
            try {
                json.beginObject()
                while (json.hasNext()) {
                    if (json.nextName() == "nextRequestWaitMillis") {
                        val millis = if (json.peek() == JsonToken.STRING) json.nextString().toLong() else json.nextLong()
                        return ResponseParser(millis)
                    }
                    json.skipValue()
                }
                throw IOException("Response is missing nextRequestWaitMillis field.")
            } finally {
                json.close()
            }
        }
    }
}
