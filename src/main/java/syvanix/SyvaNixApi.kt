package syvanix

import okhttp3.RequestBody

/**
 * A content-server API whose requests carry the server host (CategoryConstants.storedKey) as their
 * last argument: a lookup by value, a page of a list, and a posted body.
 */
interface SyvaNixApi {
    suspend fun getByValue(value: String, host: String): Any?

    suspend fun getPage(value: String, page: Int, pageSize: Int, flag: Int, host: String): Any?

    suspend fun postBody(body: RequestBody, host: String): Any?
}
