package datasource

import androidx.media3.datasource.DataSource
import androidx.media3.datasource.okhttp.OkHttpDataSource
import okhttp3.Call

/**
 * Makes the HTTP sources a live radio stream is read from, over the player's shared OkHttp
 * client, sending [userAgent] when one is set (stream servers answer some agents only).
 */
class HttpDataSourceFactory(private val client: Call.Factory) : DataSource.Factory {
    var userAgent: String? = null

    override fun createDataSource(): DataSource =
        OkHttpDataSource.Factory(client).setUserAgent(userAgent).createDataSource()
}
