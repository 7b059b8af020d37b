package datasource

import android.net.Uri
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import androidx.media3.datasource.okhttp.OkHttpDataSource
import k3.PlayerDataSource
import k3.PlayerDataSpec
import k3.PlayerTransferListener
import l3.LiveDataSourceFactory
import okhttp3.Call

/**
 * Makes the HTTP sources a live radio stream is read from, over the player's shared OkHttp
 * client, sending [userAgent] when one is set (stream servers answer some agents only).
 * It is the live half of the two-stage radio factories, so its sources also read as the
 * player's own [PlayerDataSource] sources.
 */
class HttpDataSourceFactory(private val client: Call.Factory) : DataSource.Factory, LiveDataSourceFactory {
    var userAgent: String? = null

    override fun createDataSource(): LiveHttpDataSource =
        LiveHttpDataSource(OkHttpDataSource.Factory(client).setUserAgent(userAgent).createDataSource())
}

/** One live HTTP source: opened from either kind of data spec, reading through [upstream]. */
class LiveHttpDataSource(private val upstream: DataSource) : DataSource by upstream, PlayerDataSource {
    override fun n(transferListener: PlayerTransferListener) {
        (transferListener as? TransferListener)?.let(upstream::addTransferListener)
    }

    override fun r(dataSpec: PlayerDataSpec): Long =
        upstream.open(DataSpec.Builder().setUri(dataSpec.a).setPosition(dataSpec.f).build())

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int = upstream.read(buffer, offset, length)

    override fun getUri(): Uri? = upstream.uri

    override fun close() = upstream.close()
}
