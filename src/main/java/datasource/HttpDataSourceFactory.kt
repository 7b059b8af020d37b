package datasource

import android.net.Uri
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import androidx.media3.datasource.okhttp.OkHttpDataSource
import k3.f_2
import k3.g_2
import k3.t_2
import l3.a_2
import okhttp3.Call

/**
 * Makes the HTTP sources a live radio stream is read from, over the player's shared OkHttp
 * client, sending [userAgent] when one is set (stream servers answer some agents only).
 * It is the live half of the two-stage radio factories, so its sources also read as the
 * player's own [f_2] sources.
 */
class HttpDataSourceFactory(private val client: Call.Factory) : DataSource.Factory, a_2 {
    var userAgent: String? = null

    override fun createDataSource(): LiveHttpDataSource =
        LiveHttpDataSource(OkHttpDataSource.Factory(client).setUserAgent(userAgent).createDataSource())
}

/** One live HTTP source: opened from either kind of data spec, reading through [upstream]. */
class LiveHttpDataSource(private val upstream: DataSource) : DataSource by upstream, f_2 {
    override fun n(transferListener: t_2) {
        (transferListener as? TransferListener)?.let(upstream::addTransferListener)
    }

    override fun r(dataSpec: g_2): Long =
        upstream.open(DataSpec.Builder().setUri(dataSpec.a).setPosition(dataSpec.f).build())

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int = upstream.read(buffer, offset, length)

    override fun getUri(): Uri? = upstream.uri

    override fun close() = upstream.close()
}
