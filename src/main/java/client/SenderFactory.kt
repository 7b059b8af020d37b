/*
 * Builds plain HttpURLConnection senders that start with a 10-second timeout. send opens the URL
 * and sets the method, an optional content type and an optional body. It then reads the whole
 * response and disconnects in every case. Open and transfer IOExceptions come back as
 * HttpRequestException with no response. A status of 400 or more also throws, with the response
 * attached.
 */
package client

import com.facebook.biddingkit.http.client.HttpRequestException
import http.RequestData
import http.ResponseData
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/** Makes the HTTP senders the bidding client posts its requests with. */
object SenderFactory {
    @JvmStatic
    fun create(): Sender = Sender()

    /** Sends one request over HttpURLConnection; timeout (ms) applies to connect and read. */
    class Sender {
        var timeout: Int = 10_000

        @Throws(HttpRequestException::class)
        fun send(request: RequestData): ResponseData {
            val connection = try {
                URL(request.url).openConnection() as HttpURLConnection
            } catch (e: IOException) {
                throw HttpRequestException(e, null)
            }
            try {
                connection.connectTimeout = timeout
                connection.readTimeout = timeout
                connection.requestMethod = request.method.name
                request.contentType?.let { connection.setRequestProperty("Content-Type", it) }
                val body = request.body
                if (body != null) {
                    connection.doOutput = true
                    // use closes the body stream once it is written; the request goes out when the
                    // response code is read.
                    connection.outputStream.use { it.write(body) }
                }
                val code = connection.responseCode
                // From 400 up, the body comes from errorStream, which can be null, so ResponseData
                // may hold null bytes.
                val stream = if (code >= 400) connection.errorStream else connection.inputStream
                val bytes = stream?.use { it.readBytes() }
                val response = ResponseData(code, bytes)
                if (code >= 400) {
                    throw HttpRequestException(IOException("HTTP $code"), response)
                }
                return response
            } catch (e: IOException) {
                throw HttpRequestException(e, null)
            } finally {
                // Runs after a success, an error status or any exception.
                connection.disconnect()
            }
        }
    }
}
