/*
 * Implements a log sink, stack-trace formatting, a codec adapter factory and an instance provider,
 * plus a lazily built singleton Room database. createAdapter calls createCodec to make a
 * MediaCodec named by the configuration's codec info, configures it with flags 0, starts it and
 * wraps it in a MultiPurposeHolder. If any step fails, the codec is released. formatStackTrace
 * renders frames as a tree, and get returns the AdCache instance.
 */
package app.syvanix.data

import android.app.Application
import android.media.MediaCodec
import androidx.room.DatabaseBuilders
import com.google.common.reflect.MultiPurposeHolder
import com.transsion.base.download.db.MultiDatabaseCallback
import com.transsion.syvanix.db.SyvaNixDatabase
import codecs.CodecAdapter
import codecs.CodecAdapterFactory
import codecs.CodecConfig
import applog.AppLogger
import format.CueStore
import app.interceptor.MessageSink
import provider.InstanceProvider
import com.google.android.exoplayer2.util.PlayerHelpers
import text.TextConstants
import cache.AdCacheHolder
import ads.AdCache
import java.io.IOException

class SyvaNixServiceProvider : MessageSink, CueStore, CodecAdapterFactory, InstanceProvider {

	@Throws(IOException::class)
	override fun createAdapter(configuration: CodecConfig): CodecAdapter {
		var codec: MediaCodec? = null
		try {
			codec = createCodec(configuration)
			PlayerHelpers.c("configureCodec")
			codec.configure(
				configuration.mediaFormat,
				configuration.surface,
				configuration.crypto, 0
			)
			PlayerHelpers.u()
			PlayerHelpers.c("startCodec")
			codec.start()
			PlayerHelpers.u()
			return MultiPurposeHolder(codec)
		} catch (e: IOException) {
			// The codec is released before rethrowing, so a failed configure or start does not
			// leave it allocated.
			codec?.release()
			throw e
		} catch (e: RuntimeException) {
			codec?.release()
			throw e
		}
	}

	companion object {
		@JvmStatic
		@Throws(IOException::class)
		fun createCodec(configuration: CodecConfig): MediaCodec {
			val codecName = configuration.codecInfo.name
			PlayerHelpers.c("createCodec:$codecName")
			val codecName1 = MediaCodec.createByCodecName(codecName)
			PlayerHelpers.u()
			return codecName1
		}
	}

	override fun formatStackTrace(throwable: Any): String? {
		// Callers must pass an Array<StackTraceElement>, because any other type fails this cast.
		val stackTrace = throwable as Array<StackTraceElement>

		val sb = StringBuilder(256)
        val elementsSize = stackTrace.size

        return if (stackTrace.isEmpty()) {
            null
        } else if (elementsSize == 1) {
            "\t─ " + stackTrace[0].toString()
        } else {
            // Example with frames a, b and c: the output is tab ├ a newline, tab ├ b newline, tab
            // └ c, with no separator after the last frame.
            for (i in 0..<elementsSize) {
                if (i != elementsSize - 1) {
                    sb.append("\t├ ")
                             .append(stackTrace[i].toString())
                             .append(TextConstants.LINE_SEPARATOR)
                } else {
                    sb.append("\t└ ").append(stackTrace[i].toString())
                }
            }

            sb.toString()
        }
	}

	override fun print(message: String) {
		AppLogger.log(
			AppLogger.INSTANCE,
			message, 0, 6
		)
	}

	override fun get(): Any {
		val adCache = AdCache.getInstance()
		AdCacheHolder.checkNotNull(adCache)
		return adCache
	}

	fun getDatabase(application: Application): SyvaNixDatabase {
		// The instance is checked once without locking and again inside the class lock, so
		// concurrent first calls build only one database. The result is stored in
		// SyvaNixDatabase.instance, so later calls return it directly.
		return SyvaNixDatabase.instance ?: synchronized(SyvaNixDatabase::class.java) {
			SyvaNixDatabase.instance ?: run {
				val builder = DatabaseBuilders.c(
					application.getApplicationContext(),
					SyvaNixDatabase::class.java, "or-short-tv-db"
				)
				builder.i = true
				builder.a()
				builder.d.add(MultiDatabaseCallback(5))
				(builder.b() as SyvaNixDatabase).also {
					SyvaNixDatabase.instance = it
				}
			}
		}
	}
}
