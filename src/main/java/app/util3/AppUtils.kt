/*
 * Gathers static helpers and one small multi-purpose class. The companion builds two Room
 * databases, splits and joins URL query strings as alternating name and value lists,
 * percent-encodes and decodes ranges of a string, and starts a network request or an activity.
 * Instances carry an actionType that changes only toString, and implement several listener, filter
 * and channel interfaces: some methods return fixed values, some do nothing, and several throw
 * UnsupportedOperationException whenever called. The query helpers pair up, since parseQuery
 * output fed to joinQuery rebuilds the string, and percentEncode uses isPercentEncodedAt to decide
 * which '%' signs to keep.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_INTERFACE")

package app.util3

import ads.util.AccountHolder
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.room.DatabaseBuilder
import app.ad.filter.CacheFileFilter
import app.dispatch2.WindowInsetsListener
import app.network.BaseNetCallback
import app.network.NetRequestSender
import app.support.AppLogUtils
import app.threading.HexUtils
import app.tls.NetworkErrorReporter
import com.google.android.exoplayer2.source.rtsp.UdpRtpChannel
import com.google.firebase.components.ComponentRegistrar
import com.transsion.base.download.db.MultiDatabaseCallback
import com.transsion.fm.download.db.JalvaRelDatabase
import com.transsion.player.exo.DemoDownloadService
import com.transsion.syvanix.ui.activity.SyvaNixListActivity
import com.transsion.subtitle_download.db.SubtitleDownloadDatabase
import com.transsion.xuanniao.account.comm.mvpbase.BaseActivity
import com.transsion.xuanniao.account.model.data.CommReq
import com.google.firebase.components.Component as ComponentEntry
import contract.ExtendedSource
import media.PhotoAdapter
import media.SeekInfo
import ib.TrackSink
import okio.Buffer
import play.PlayReporter
import connection.ServiceCallback
import ui.listeners.ToggleListener
import java.io.File
import java.io.IOException
import java.io.Serializable
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

class AppUtils : ExtendedSource, ServiceCallback, coil.network.NetworkObserver,
    com.google.android.exoplayer2.source.rtsp.RtpChannelOpener,
    CacheFileFilter, PhotoAdapter, ToggleListener {

    companion object {
        @JvmField
        var defaultInstance: AppUtils? = null

        @JvmField
        var secondaryInstance: AppUtils? = null

        @JvmStatic
        fun getJalvaRelDatabase(application: Application): JalvaRelDatabase {
            // No instance is cached here, so every call builds and opens a new database.
            val migration1To2 = JalvaRelDatabase.migration1To2
            val database = try {
                val builder = androidx.room.DatabaseBuilders.c(
                    application.applicationContext,
                    JalvaRelDatabase::class.java,
                    "JalvaRelDatabase"
                )
                builder.a(migration1To2)
                builder.p = false
                builder.q = true
                builder.d.add(MultiDatabaseCallback(4))
                val built = builder.b() as JalvaRelDatabase
                // Touching writableDatabase opens the database now, so open or migration errors
                // are thrown inside the try and lead to the fallback instead of surfacing on first
                // use.
                built.openHelper.writableDatabase
                built
            } catch (e: Exception) {
                AppLogUtils.log("voice_download", "buildDatabase failed, fallback to in-memory: " + e.message, true)
                // The fallback builder gets a null file name, which the log text calls in-memory,
                // and only the migration, not the callback or flags set above.
                val builder = DatabaseBuilder(application.applicationContext, JalvaRelDatabase::class.java, null)
                builder.a(migration1To2)
                builder.b() as JalvaRelDatabase
            }
            return database
        }

        @JvmStatic
        fun parseQuery(str: String): ArrayList<String?> {
            // The result alternates names and values, with null for a segment that has no '='
            // before the next '&'. Example: "a=1&b&c=" traces to ["a","1","b",null,"c",""]. The
            // loop runs while startIndex <= length, so an empty string yields ["", null] and a
            // trailing '&' adds one more empty name with a null value.
            val list = ArrayList<String?>()
            var startIndex = 0
            while (startIndex <= str.length) {
                var end = str.indexOf('&', startIndex)
                if (end == -1) end = str.length
                val eq = str.indexOf('=', startIndex)
                // An '=' past the next '&' belongs to a later segment, so it does not split this
                // one.
                if (eq == -1 || eq > end) {
                    list.add(str.substring(startIndex, end))
                    list.add(null)
                } else {
                    list.add(str.substring(startIndex, eq))
                    list.add(str.substring(eq + 1, end))
                }
                startIndex = end + 1
            }
            return list
        }

        @JvmStatic
        fun joinQuery(arrayList: ArrayList<String?>, sb: StringBuilder) {
            // The list must have an even size, as parseQuery produces; an odd size makes
            // arrayList[i + 1] throw. A null value writes the name without '=', while an empty
            // value writes "name=", so the parseQuery example rebuilds "a=1&b&c=".
            for (i in 0 until arrayList.size step 2) {
                val name = arrayList[i]
                val value = arrayList[i + 1]
                if (i > 0) {
                    sb.append('&')
                }
                sb.append(name)
                if (value != null) {
                    sb.append('=')
                    sb.append(value)
                }
            }
        }

        @JvmStatic
        fun requestAddressList(activity: BaseActivity, cb: BaseNetCallback) {
            val sender = NetRequestSender(activity)
            // The generated keys are stored on the callback and also passed to CommReq.generateReq
            // along with the request parameters.
            val keyMaterial = AccountHolder.cryptoKeyProvider.generateKeys()
            cb.cryptoKeys = keyMaterial
            val params = HashMap<String, String>()
            params["sign"] = "sign"
            sender.postJson(
                "/app/address/list-crypt", CommReq.generateReq(activity, keyMaterial, params), cb
            )
        }

        @JvmStatic
        fun startSyvaNixList(context: Context, id: String?, ops: String?) {
            val intent = Intent(context, SyvaNixListActivity::class.java)
            // The activity reads the extras under the keys "id" and "ops"; null arguments are
            // stored as null.
            val bundle = Bundle(0)
            bundle.putString("id", id)
            bundle.putString("ops", ops)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }

        /**
         * Percent-encodes the code points of [str] between [pos] and [limit] that may not appear literally.
         */
        @JvmStatic
        fun percentEncode(
            str: String,
            pos: Int = 0,
            limit: Int = str.length,
            encodeSet: String,
            alreadyEncoded: Boolean = false,
            strict: Boolean = false,
            plusIsSpace: Boolean = false,
            unicodeAllowed: Boolean = false,
            charset: Charset? = null
        ): String {
            var codePointAt: Int
            var i: Int = pos
            while (i < limit) {
                codePointAt = str.codePointAt(i)
                // Fast path: each code point that may stay literal is skipped, and if the whole
                // range passes, the substring is returned without a buffer. A code point stays
                // literal only if it is 32 or above, not 127 (DEL), ASCII unless unicodeAllowed,
                // not in encodeSet, a '%' only when alreadyEncoded and, under strict, followed by
                // two hex digits, and a '+' only when plusIsSpace is false.
                if (codePointAt >= 32 && codePointAt != 127 && (codePointAt < 128 || unicodeAllowed) && !encodeSet.contains(
                        codePointAt.toChar()
                    ) && (codePointAt != 37 || (alreadyEncoded && (!strict || isPercentEncodedAt(
                        i,
                        limit,
                        str
                    )))) && (codePointAt != 43 || !plusIsSpace)
                ) {
                    i += Character.charCount(codePointAt)
                } else {
                    val buffer = Buffer()
                    // The literal prefix from pos up to the first code point that needs work is
                    // copied as is, and the rest is processed one code point at a time.
                    buffer.writeUtf8(str, pos, i)
                    var buffer2: Buffer? = null
                    while (i < limit) {
                        codePointAt = str.codePointAt(i)
                        // With alreadyEncoded, tab (9), line feed (10), form feed (12) and
                        // carriage return (13) are removed rather than encoded.
                        if (alreadyEncoded && (codePointAt == 9 || codePointAt == 10 || codePointAt == 12 || codePointAt == 13)) {
                            // tabs and line breaks are dropped
                        } else if (codePointAt == 43 && plusIsSpace) {
                            // Under plusIsSpace a '+' stays '+' when the input is already encoded
                            // and becomes "%2B" otherwise, so a decoder will not read it as a
                            // space.
                            buffer.writeUtf8(if (alreadyEncoded) "+" else "%2B")
                        } else if (codePointAt < 32 || codePointAt == 127 || (codePointAt >= 128 && !unicodeAllowed) || encodeSet.contains(
                                codePointAt.toChar()
                            ) || (codePointAt == 37 && (!alreadyEncoded || (strict && !isPercentEncodedAt(
                                i,
                                limit,
                                str
                            ))))
                        ) {
                            if (buffer2 == null) {
                                buffer2 = Buffer()
                            }
                            // The code point is turned into bytes in UTF-8, or in charset when
                            // another is given, and each byte is escaped. Example: "é" in UTF-8
                            // gives bytes C3 A9 and so "%C3%A9".
                            if (charset == null || charset == StandardCharsets.UTF_8) {
                                buffer2.writeUtf8CodePoint(codePointAt)
                            } else {
                                buffer2.writeString(str, i, Character.charCount(codePointAt) + i, charset)
                            }
                            while (!buffer2.exhausted()) {
                                val readByte = buffer2.readByte()
                                // Each byte becomes '%' and two upper-case hex digits taken by
                                // its high and low four bits.
                                buffer.writeByte(37)
                                // readByte is signed, so 0xC3 arrives as -61; shr 4 gives -4, and
                                // masking with 15 gives 12, which is 'C', while -61 and 15 gives
                                // 3.
                                buffer.writeByte("0123456789ABCDEF"[(readByte.toInt() shr 4) and 15].code)
                                buffer.writeByte("0123456789ABCDEF"[readByte.toInt() and 15].code)
                            }
                        } else {
                            // Code points that may stay literal after the first escape are copied
                            // unchanged.
                            buffer.writeUtf8CodePoint(codePointAt)
                        }
                        i += Character.charCount(codePointAt)
                    }
                    return buffer.readUtf8()
                }
            }
            return str.substring(pos, limit)
        }

        @JvmStatic
        fun percentDecode(
            str: String,
            pos: Int = 0,
            limit: Int = str.length,
            plusIsSpace: Boolean = false
        ): String {
            var codePoint: Int
            var i: Int = pos
            // Fast path: the range is scanned char by char, and with no '%' (and no '+' under
            // plusIsSpace) the substring is returned.
            while (i < limit) {
                val charAt = str[i]
                if (charAt == '%' || (charAt == '+' && plusIsSpace)) {
                    val buffer = Buffer()
                    buffer.writeUtf8(str, pos, i)
                    while (i < limit) {
                        codePoint = str.codePointAt(i)
                        val next = i + 1
                        // An escape needs two more chars inside limit, and both must be hex
                        // digits; otherwise the '%' is kept as a literal. Example: "%4" at the end
                        // or "%G1" stays as written.
                        if (codePoint == 37 && next + 1 < limit) {
                            val high: Int = HexUtils.decodeHexDigit(str[next])
                            val low: Int = HexUtils.decodeHexDigit(str[next + 1])
                            if (high != -1 && low != -1) {
                                // Decoded bytes are collected raw and turned into text by
                                // readUtf8, so "%C3%A9" becomes a single "é".
                                buffer.writeByte((high shl 4) + low)
                                // This skips the '%' and both digits, three chars in all.
                                i = next + 1 + Character.charCount(codePoint)
                                continue
                            }
                        } else if (codePoint == 43 && plusIsSpace) {
                            buffer.writeByte(32)
                            i = next
                            continue
                        }
                        buffer.writeUtf8CodePoint(codePoint)
                        i += Character.charCount(codePoint)
                    }
                    return buffer.readUtf8()
                }
                i++
            }
            return str.substring(pos, limit)
        }

        @JvmStatic
        fun isPercentEncodedAt(pos: Int, limit: Int, str: String): Boolean {
            // True only for a '%' followed by two hex digits, all before limit. Example: "%2F" is
            // true, while "%2G" and a '%' in the last two places are false.
            if (pos + 2 >= limit || str[pos] != '%' || HexUtils.decodeHexDigit(str[pos + 1]) == -1 || HexUtils.decodeHexDigit(str[pos + 2]) == -1) return false
            return true
        }
    }

    @JvmField
    val actionType: Int

    constructor(actionType: Int) {
        // In this class actionType affects only toString, where 21 prints "EmptyAction".
        this.actionType = actionType
    }

    constructor(service: DemoDownloadService) {
        // This constructor always sets actionType to 5.
        actionType = 5
        androidx.core.app.AppNotificationBuilder(service.applicationContext, "download_channel")
    }

    override fun accept2(file: File): Boolean {
        // 1048576 is 1024 times 1024, so only files strictly larger than 1 MiB pass; a file of
        // exactly that size, or a missing file whose length() is 0, is rejected.
        return file.length() > 1048576L
    }

    override fun onToggled(checked: Boolean) {}

    override fun endTracks() {
        // Any call throws, as do onSeekInfo and track; onToggled and shutdown do nothing.
        throw UnsupportedOperationException()
    }

    // Opens two channels on adjacent ports; the one on the even port is returned and linked to the other.
    override fun m(index: Int): com.google.android.exoplayer2.source.rtsp.RtpChannel {
        // index is not used. The first channel opens on specFor(0), and its i() value sets the
        // pair: if even, the second opens on that value plus one and the first is returned with b
        // pointing at the second; if odd, the second opens on the value minus one and is returned
        // with b pointing at the first. Example: 5000 pairs with 5001, and 5001 with 5000.
        val firstChannel = UdpRtpChannel()
        val secondChannel = UdpRtpChannel()
        var isEven = false
        try {
            firstChannel.a.open(PlayReporter.specFor(0))
            val trackCount = firstChannel.i()
            if (trackCount % 2 == 0) {
                isEven = true
            }
            val track = if (isEven) trackCount + 1 else trackCount - 1
            secondChannel.a.open(PlayReporter.specFor(track))
            if (isEven) {
                firstChannel.b = secondChannel
                return firstChannel
            }
            secondChannel.b = firstChannel
            return secondChannel
        } catch (e: IOException) {
            // On an IOException both channels are closed before the error is rethrown, so a
            // half-opened pair is not left open.
            NetworkErrorReporter.closeQuietly(firstChannel)
            NetworkErrorReporter.closeQuietly(secondChannel)
            throw e
        }
    }

    override fun onSeekInfo(seekInfo: SeekInfo) {
        throw UnsupportedOperationException()
    }

    // Coil's network observer: this one always reports online.
    override val isOnline: Boolean
        get() = true

    override fun track(first: Int, second: Int): TrackSink {
        throw UnsupportedOperationException()
    }

    override fun shutdown() {}

    override fun toString(): String {
        return when (actionType) {
            21 -> "EmptyAction"
            else -> super.toString()
        }
    }

    fun processComponents(registrar: ComponentRegistrar): List<Any?> {
        val arrayList = ArrayList<Any?>()
        // Components keep their order. One with a name gets a new factory through withFactory, a
        // WindowInsetsListener built with that name and the component, while an unnamed one is
        // added unchanged. The returned list is new.
        for (component in registrar.components as List<ComponentEntry<Any?>>) {
            var factory: ComponentEntry<Any?> = component
            val name: String? = component.name
            if (name != null) {
                val listener = WindowInsetsListener(
                    26,
                    name,
                    component
                )
                factory = component.withFactory(listener)
            }
            arrayList.add(factory)
        }
        return arrayList
    }

    fun getSubtitleDatabase(application: Application): SubtitleDownloadDatabase {
        var database = SubtitleDownloadDatabase.INSTANCE
        if (database == null) {
            // The lock is the SubtitleDownloadDatabase class, so calls on every instance are
            // serialized. INSTANCE is read again under the lock before building.
            synchronized(SubtitleDownloadDatabase::class.java) {
                database = SubtitleDownloadDatabase.INSTANCE
                if (database == null) {
                    // Migrations 1 to 2, 2 to 3 and 3 to 4 are registered so that an older
                    // database on disk can be upgraded through each version in turn.
                    val builder = androidx.room.DatabaseBuilders.c(
                        application.applicationContext,
                        SubtitleDownloadDatabase::class.java, "oneroom-subtitle-db"
                    )
                    builder.i = true
                    builder.a(
                        SubtitleDownloadDatabase.MIGRATION_1_2,
                        SubtitleDownloadDatabase.MIGRATION_2_3,
                        SubtitleDownloadDatabase.MIGRATION_3_4
                    )
                    builder.d.add(MultiDatabaseCallback(2))
                    database = builder.b() as SubtitleDownloadDatabase
                    // Setting INSTANCE inside the lock lets later calls return at the first null
                    // check without locking.
                    SubtitleDownloadDatabase.INSTANCE = database
                }
            }
        }
        return database!!
    }
}
