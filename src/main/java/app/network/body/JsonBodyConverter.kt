package app.network.body

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import io.reactivex.rxjava3.functions.Function as Mapper
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Maps a String to a RequestBody with the application/json media type.
 *
 * The body always holds an empty JSON object; the given String is not used.
 */
object JsonBodyConverter : Mapper<String, RequestBody> {

    override fun apply(source: String): RequestBody {
        // The input is ignored; the body is always an empty JSON object
        val jsonObject: JsonElement = JsonObject()
        // Serializing a freshly created JsonObject always gives the two-character text {}.
        val jsonString = jsonObject.toString()
        // The media type string is parsed on every call, and the string body is encoded as UTF-8.
        return jsonString.toRequestBody("application/json".toMediaType())
    }
}
