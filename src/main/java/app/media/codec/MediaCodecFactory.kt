/*
 * Gathers several unrelated interface implementations in one stateless class: codec-list queries
 * passed to MediaCodecList, a codec feature policy, a chunk iterator with no chunks, a log sink
 * and an SQLite open-helper factory. The codec path runs createCodec to build a MediaCodec by the
 * name in the configuration's CodecInfo, then createCodecAdapter configures and starts it and
 * wraps it with the optional LoudnessControl. openDownloadConnection is a separate helper that
 * returns an already connected GET connection.
 */
package app.media.codec

import android.content.Context
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaCrypto
import android.media.MediaFormat
import android.os.Trace
import android.view.Surface
import androidx.appcompat.widget.SettingsHolder
import app.analytics.AppStateHolder
import app.dispatch3.BitstreamUtil
import app.support.AppLogUtils
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.NoSuchElementException
import androidx.work.impl.model.MultiCallback
import mediacodec.CodecInfo
import codec.CodecAdapter
import androidx.sqlite.db.SupportSQLiteOpenHelper as OfflineAdRequestTask
import chunk.ChunkIterator
import codecs.CodecListCompat
import loudness.LoudnessControl
import androidx.sqlite.db.SupportSQLiteOpenHelper.Factory as OpenHelperFactory
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import app.interceptor.MessageSink

class MediaCodecFactory : MessageSink, CodecListCompat, OpenHelperFactory, ChunkIterator {
	override fun getCodecInfoAt(index: Int): MediaCodecInfo {
		return MediaCodecList.getCodecInfoAt(index)
	}

	override fun getCodecCount(): Int {
		return MediaCodecList.getCodecCount()
	}

	override fun isFeatureSupported(name: String, mimeType: String, capabilities: MediaCodecInfo.CodecCapabilities): Boolean {
		// Reports support only for the secure-playback feature on video/avc. The capabilities
		// argument is never read, so every other name or MIME type returns false.
		return "secure-playback" == name && "video/avc" == mimeType
	}

	override fun isFeatureRequired(name: String, capabilities: MediaCodecInfo.CodecCapabilities): Boolean {
		return false
	}

	/**
	 * Because next() always returns false, there is never a current chunk, so both time accessors
	 * throw NoSuchElementException.
	 */
	override fun startTime(): Long {
		throw NoSuchElementException()
	}

	override fun endTime(): Long {
		throw NoSuchElementException()
	}

	override fun next(): Boolean {
		return false
	}

	override fun secureDecodersExplicit(): Boolean {
		return false
	}


	companion object {
		@JvmStatic
		@Throws(IOException::class)
		fun openDownloadConnection(url: String): HttpURLConnection {
			val downloadUrl = URL(url)
			// Firebase Performance instrumentation wraps the connection before the cast. connect()
			// runs here, so the caller receives an open connection, and failures surface as
			// IOException.
			val urlConnection = FirebasePerfUrlConnection.instrument(downloadUrl.openConnection()) as HttpURLConnection
			urlConnection.setRequestMethod("GET")
			urlConnection.connect()

			return urlConnection
		}

		@JvmStatic
		@Throws(IOException::class)
		fun createCodec(configuration: SettingsHolder): MediaCodec {
			val codecInfo = configuration.b as CodecInfo
			val codecName = codecInfo.name
			Trace.beginSection("createCodec:" + codecName)
			val codec = MediaCodec.createByCodecName(codecName)
			Trace.endSection()
			return codec
		}
	}

	@Throws(IOException::class)
	fun createCodecAdapter(configuration: SettingsHolder): CodecAdapter {
		var codec: MediaCodec? = null
		try {
			codec = createCodec(configuration)
			Trace.beginSection("configureCodec")
			val surface = configuration.e as Surface?
			val codecInfo = configuration.b as CodecInfo
			// Configure with a detached surface when no output surface is given
			val shouldEnableAsyncQueueing =
				surface == null && codecInfo.detachedSurfaceSupported && BitstreamUtil.sdkInt >= 35
			// The flag argument is 8 only when there is no surface, the codec info reports
			// detached-surface support and the SDK level is at least 35. Otherwise it is 0.
			codec.configure(
				configuration.c as MediaFormat?,
				surface,
				configuration.f as MediaCrypto?,
				if (shouldEnableAsyncQueueing) 8 else 0
			)
			Trace.endSection()
			Trace.beginSection("startCodec")
			codec.start()
			Trace.endSection()
			return MultiCallback(
				codec,
				(configuration.g as LoudnessControl?)
			)
		} catch (e: IOException) {
			// Any failure after creation releases the codec and then rethrows the same exception,
			// so a codec whose configure or start failed is not left holding resources. codec
			// stays null if creation itself threw.
			codec?.release()
			throw e
		} catch (e: RuntimeException) {
			codec?.release()
			throw e
		}
	}

	override fun print(message: String) {
		AppLogUtils.logError("HttpLogInterceptor", message, false)
	}

	override fun create(configuration: SupportSQLiteOpenHelper.Configuration): OfflineAdRequestTask {
		val name = configuration.name
		val callback = configuration.callback
		val context = configuration.context
		// Builds an equivalent Configuration from the incoming context, name, callback and both
		// flags, then lets the framework factory open it.
		return FrameworkSQLiteOpenHelperFactory().create(
			SupportSQLiteOpenHelper.Configuration(context, name, callback, configuration.useNoBackupDirectory, configuration.allowDataLossOnRecovery)
		)
	}
}
