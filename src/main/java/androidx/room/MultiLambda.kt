/*
 * Bundles many unrelated one-argument callbacks into one Function1 whose caseId, fixed at
 * construction, picks the branch that invoke runs. Each branch casts the untyped argument to the
 * type it expects and returns its own kind of result: query rows, a pair of data source factories,
 * a boolean filter flag, a string, or Unit. The two database branches read every row through a
 * prepared statement and close it afterwards. The audio branches build network data source
 * factories from the warm-up sessions the global player keeps per URL, and they read those
 * sessions under that map's lock. The class itself holds only caseId, so any shared state lives in
 * the objects the branches call.
 */
package androidx.room

import app.analytics4.AnalyticsReporter
import android.support.v4.media.session.MediaCallback
import androidx.core.app.NotificationManagerCompat
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.work.CommonHelpers as WorkUtils
import androidx.work.impl.model.MiscHelpers as AppHelper
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.transsion.ad.db.mcc.LocalMcc
import com.transsion.base.common.data.bean.Region
import com.transsion.base.common.data.bean.RegionBean
import com.transsion.base.deps.player.GlobalAudioPlayer
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.base.deps.player.improve.CachedHlsDataSourceFactory
import com.transsion.base.deps.player.improve.CachedProgressiveDataSourceFactory
import com.transsion.base.deps.player.improve.WarmupProtocol
import com.transsion.base.deps.start.AppStartTracker
import com.transsion.base.download.constant.DownloadState
import com.transsion.baselib.db.notification.MsgBean
import com.transsion.fm.deeplink.api.InstallReferrerBean
import com.transsion.fm.home.listennow.ListenNowAssetHelper
import com.transsion.fm.home.operate.data.OperateItem
import com.transsion.fm.home.operate.enum_.OperateItemType
import com.transsion.fm.player.api.PageItemData
import com.transsion.push.bean.PermanentItemBean
import com.transsion.push.tpush.PushListenerHub
import com.transsion.syvanix.R
import com.transsion.subtitle_download.task.TaskHelper
import datasource.HttpDataSourceFactory
import voice.download.JalvaRelWrapData
import java.lang.ref.SoftReference
import kotlin.math.ceil
import app.support.AppLogUtils
import app.player2.TwoStageRadioFactories
import app.player.ui.PlayerUiState
import app.operate.ops.MmkvHolder
import toast2.ToastHelper
import toastview.ToastHolder

/**
 * caseId is the only field and never changes, so an instance always runs the same branch. A value
 * outside 0 to 28 falls to the final branch, which queries the local_mcc table.
 */
open class MultiLambda(val caseId: Int) : Function1<Any?, Any?> {
    /**
     * The argument must match the cast at the top of the chosen branch. A wrong type, or null
     * where the cast is non-null, makes the call fail with an exception before any work is done.
     */
    override fun invoke(_p: Any?): Any? {
        return when(caseId) {
            0 -> {
                val _stmt = _p as SQLiteStatement
                // Advances the statement by one row and returns true if a row was produced, so the
                // caller gets the step result rather than any column.
                val _result = _stmt.step()
                _result
            }
            1 -> {
                val _stmt = _p as SQLiteStatement
                // Reads column 0 of every row as Long and narrows it to Int. Because the result is
                // a set, repeated values collapse, so rows 3, 3, 7 give {3, 7}.
                val _result = buildSet {
                    while (_stmt.step()) {
                        val _item: Int
                        // toInt keeps only the low 32 bits, so a stored value above Int.MAX_VALUE
                        // wraps around.
                        _item = _stmt.getLong(0).toInt()
                        add(_item)
                    }
                }
                _result
            }
            2 -> {
                // A null callback is allowed and is simply skipped, so the branch always returns
                // Unit.
                val callback = _p as MediaCallback?
                callback?.dispose()
                Unit
            }
            3 -> {
                val url = _p as String
                val improver = GlobalAudioPlayer.progressImprover
                // The warm-up session is read under the sessions map lock and is used here only
                // for the log line; the returned factory never depends on it.
                val session = synchronized(improver.sessions) { improver.sessions[url] }
                AppLogUtils.logError("FM/GlobalAudioPlayer", "[radioDataSourceProvider] url=$url protocol=${session?.protocol}", false)
                val factory = HttpDataSourceFactory(GlobalAudioPlayer.analyticsLazy.value.client)
                // Every live factory built in these branches sets this same fixed user agent
                // string.
                factory.userAgent = "WinampMPEG/5.0"
                val result = factory
                result
            }
            4 -> {
                val url = _p as String
                val warmup = GlobalAudioPlayer.progressImprover
                val session = synchronized(warmup.sessions) { warmup.sessions[url] }
                val value = GlobalAudioPlayer.analyticsLazy.value
                // The choice between progressive and HLS handling rests only on the URL suffix,
                // compared case-insensitively. A URL ending in .M3U8 also takes the HLS path, but
                // one where the suffix is followed by a query string does not.
                val isM3u8 = url.endsWith(".m3u8", ignoreCase = true)
                val protocol = session?.protocol
                val result: TwoStageRadioFactories
                if (!isM3u8) {
                    val liveFactory = HttpDataSourceFactory(value.client)
                    liveFactory.userAgent = "WinampMPEG/5.0"
                    // Preloaded bytes are reused only when the warm-up ran over HTTP_1 or HTTP_2
                    // and wrote more than 16,000 bytes. Otherwise, or when there is no session,
                    // preloadState is null and playback uses the live factory alone.
                    val preloadState = session?.preloadState?.takeIf {
                        (protocol == WarmupProtocol.HTTP_1 || protocol == WarmupProtocol.HTTP_2) && it.writtenBytes > 16_000L
                    }
                    if (preloadState != null) {
                        val cachedFactory = CachedProgressiveDataSourceFactory(preloadState, url, value.client)
                        AppLogUtils.logError("WarmUp", "【buildTwoStageDataSourceFactory】Progressive+TwoStage url=$url", false)
                        // The cached factory goes in the first slot of the pair and the live
                        // factory in the second. The cached slot is null whenever no warm-up data
                        // qualifies.
                        result = TwoStageRadioFactories(cachedFactory, liveFactory)
                    } else {
                        AppLogUtils.logError("WarmUp", "【buildTwoStageDataSourceFactory】Progressive+LiveOnly url=$url", false)
                        result = TwoStageRadioFactories(null, liveFactory)
                    }
                } else {
                    val liveFactory = HttpDataSourceFactory(value.client)
                    liveFactory.userAgent = "WinampMPEG/5.0"
                    // Follows the same protocol rule as the progressive path: any other protocol,
                    // or a missing session, leaves no HLS state to reuse.
                    val hlsState = if (protocol == WarmupProtocol.HTTP_1 || protocol == WarmupProtocol.HTTP_2) session?.hlsPreloadState else null
                    if (hlsState != null && hlsState.segments.isNotEmpty()) {
                        // The hash of the stream URL namespaces the virtual segment keys, so
                        // streams with different hashes get different keys.
                        val urlHash = url.hashCode().toString()
                        val list = synchronized(hlsState.segmentsLock) {
                            // Only segments with at least one written byte count. The scan follows
                            // the map's iteration order and stops after five segments, or once the
                            // estimated durations reach 10 seconds.
                            val eligible = hlsState.segments.entries.filter { it.value.writtenBytes > 0L }
                            if (eligible.isNotEmpty()) {
                                val accumulated = mutableListOf<String>()
                                var totalMs = 0
                                for (entry in eligible) {
                                    accumulated.add(entry.key)
                                    // A segment's pending duration in milliseconds is used when it
                                    // is positive; otherwise 10,000 is assumed. A single unknown
                                    // segment therefore ends the loop at once. Known durations of
                                    // 4,000, 4,000 and 3,000 reach 11,000, so the loop stops after
                                    // three segments.
                                    val estMs = hlsState.pendingSegments[entry.key]?.takeIf { it > 0 } ?: 10_000
                                    totalMs += estMs
                                    if (accumulated.size >= 5 || totalMs >= 10_000) break
                                }
                                accumulated
                            } else emptyList()
                        }
                        // Builds a VOD playlist whose segments point at the cached entries
                        val pair = if (list.isNotEmpty()) {
                            val durations = synchronized(hlsState.segmentsLock) {
                                // Converts each kept segment's milliseconds to seconds, using 10.0
                                // when the value is unknown or not positive, so 4,000 ms becomes
                                // 4.0.
                                list.map { segmentUrl -> (hlsState.pendingSegments[segmentUrl] ?: 0).takeIf { it > 0 }?.let { it / 1000.0 } ?: 10.0 }
                            }
                            // The target duration is the longest segment rounded up to whole
                            // seconds, with a minimum of 1, so durations 4.0, 4.0 and 3.2 give 4.
                            val targetDuration = durations.maxOrNull()?.let { ceil(it).toInt() }?.takeIf { it >= 1 } ?: 1
                            val mapping = mutableMapOf<String, String>()
                            val virtualKeys = mutableListOf<String>()
                            list.forEachIndexed { idx, origUrl ->
                                val vKey = "cache://$urlHash/$idx"
                                mapping[vKey] = origUrl
                                virtualKeys.add(vKey)
                            }
                            synchronized(hlsState.keysLock) {
                                // Clearing before refilling leaves the state holding only this
                                // playlist's mapping, replacing any earlier one. The swap happens
                                // under the keys lock.
                                hlsState.keysByUrl.clear()
                                hlsState.keysByUrl.putAll(mapping)
                            }
                            // Writes a complete VOD playlist. Each EXTINF gets the matching
                            // duration with three decimals in the US locale, so the separator is
                            // always a dot, and ENDLIST closes the list.
                            val content = buildString {
                                appendLine("#EXTM3U")
                                appendLine("#EXT-X-VERSION:3")
                                appendLine("#EXT-X-PLAYLIST-TYPE:VOD")
                                appendLine("#EXT-X-TARGETDURATION:$targetDuration")
                                appendLine("#EXT-X-MEDIA-SEQUENCE:0")
                                virtualKeys.forEachIndexed { idx, vUrl ->
                                    appendLine(String.format(java.util.Locale.US, "#EXTINF:%.3f,", durations[idx]))
                                    appendLine(vUrl)
                                }
                                append("#EXT-X-ENDLIST")
                                appendLine()
                            }
                            // The playlist is encoded as UTF-8 bytes. The key list travels with it
                            // only to give the segment count in the log.
                            Pair(content.toByteArray(Charsets.UTF_8), virtualKeys)
                        } else null
                        if (pair == null) {
                            AppLogUtils.logError("WarmUp", "【buildTwoStageDataSourceFactory】HLS+LiveOnly(no padding) url=$url", false)
                            result = TwoStageRadioFactories(null, liveFactory)
                        } else {
                            val playlistBytes = pair.first
                            AppLogUtils.logError("WarmUp", "【buildTwoStageDataSourceFactory】HLS+TwoStage segments=${pair.second.size} url=$url", false)
                            // The cached HLS factory receives the state whose keysByUrl was just
                            // replaced, together with the built playlist bytes.
                            val cachedFactory = CachedHlsDataSourceFactory(hlsState, playlistBytes, url, value.client)
                            result = TwoStageRadioFactories(cachedFactory, liveFactory)
                        }
                    } else {
                        // Reached when the protocol does not qualify or no segments were stored.
                        AppLogUtils.logError("WarmUp", "【buildTwoStageDataSourceFactory】HLS+LiveOnly url=$url", false)
                        result = TwoStageRadioFactories(null, liveFactory)
                    }
                }
                // Logs whether the resulting pair ended up with a cached stage.
                AppLogUtils.logError("FM/GlobalAudioPlayer", "[radioTwoStageDataSourceProvider] url=$url cached=${result.cachedFactory != null}", false)
                result
            }
            5 -> {
                val dot = _p as String
                val state = AppStartTracker.states[dot]
                // Returns the recorded timestamp for this name, or 0 when nothing was recorded or
                // the entry has no timestamp.
                val result = state?.timestamp ?: 0L
                result
            }
            6 -> {
                val excludeDownloadState = _p as DownloadState
                Unit
            }
            7 -> {
                val debounce = _p as Boolean
                Unit
            }
            8 -> {
                val it = _p as JalvaRelWrapData
                // The argument is ignored; every element maps to a comma.
                val result = ","
                result
            }
            9 -> {
                val state = _p as PlayerUiState
                val album = state.playerSubject?.belongToAlbum
                // The UI state's own title takes precedence over the subject's. Both may be null,
                // and the result is passed on together with the album.
                val songTitle = state.title ?: state.playerSubject?.title
                AppHelper.resolveAlbumTitle(album, songTitle)
            }
            10 -> {
                val bt = _p as Byte
                // Formats one byte as two lowercase hex digits. A negative byte is shown unsigned,
                // so -1 gives ff and 10 gives 0a.
                val result = String.format("%02x", bt)
                result
            }
            11 -> {
                val line = _p as String
                // Each line must hold a key and a title separated by a tab. Blank lines and lines
                // without a usable tab are skipped.
                val trimmed = line.trim()
                if (trimmed.isNotEmpty()) {
                    // A tab at position 0 or at the very end is rejected, and Unit takes the place
                    // of the index. This guarantees both sides have at least one character before
                    // trimming.
                    val tabIndex = trimmed.indexOf('\t').takeIf { it > 0 && it < trimmed.length - 1 } ?: Unit
                    if (tabIndex is Int) {
                        val useExact = trimmed.substring(0, tabIndex).trim()
                        val useTitle = trimmed.substring(tabIndex + 1).trim()
                        if (useExact.isNotEmpty() && useTitle.isNotEmpty()) {
                            // Strips the fragment and then the query from the key, so a?x#y gives
                            // a. An empty result, as from ?x, is dropped.
                            val cleanKey = useExact.substringBefore('#').substringBefore('?').takeIf { it.isNotEmpty() }
                            // The exact key always overwrites an earlier entry, but the stripped
                            // key is added only when absent. An earlier entry for the stripped
                            // form therefore keeps its title.
                            ListenNowAssetHelper.urlMappings[useExact] = useTitle
                            cleanKey?. let { key ->
                                ListenNowAssetHelper.urlMappings.putIfAbsent(key, useTitle)
                            }
                        }
                    }
                }
                Unit
            }
            12 -> {
                val item = _p as OperateItem
                // True only for a CONTENT_LIST item whose content list is null or empty; every
                // other type yields false.
                val isEmptyContentList = item.type == OperateItemType.CONTENT_LIST.value && (item.contentItems.isNullOrEmpty())
                val size = isEmptyContentList
                size
            }
            13 -> {
                val region = _p as Region
                // Stores the located region as JSON only when one exists. A null region leaves the
                // stored value unchanged.
                region.locatedRegion?.let { MmkvHolder.getMmkv().putString("online_fm_normal_country", GsonUtils.toJson(it)) }
                Unit
            }
            14 -> {
                val item = _p as OperateItem
                if (item.type == OperateItemType.RADIO_LIST.value) {
                    // The saved country is looked up first under online_fm_country_data, then
                    // under online_fm_normal_country when the first is null or empty.
                    var lastData = MmkvHolder.getMmkv().getString("online_fm_country_data", "")
                    if (lastData.isNullOrEmpty()) {
                        lastData = MmkvHolder.getMmkv().getString("online_fm_normal_country", "")
                    }
                    // A region is taken from the item only if neither key yields a country code,
                    // so an already saved country is never overwritten here.
                    val backCountry = if (!lastData.isNullOrEmpty()) GsonUtils.fromJson(lastData, RegionBean::class.java)?.countryCode else null
                    if (backCountry == null) {
                        // Takes the region of the first recommendation of the first content item.
                        // If any link in that chain is missing, nothing is stored.
                        val region = item.contentItems?.getOrNull(0)?.recommend?.getOrNull(0)?.region
                        region?. let { MmkvHolder.getMmkv().putString("online_fm_normal_country", GsonUtils.toJson(it)) }
                    }
                }
                // True when the list that the item's type displays is null or empty. The two
                // banner types check banner items or album banners; the other listed types check
                // contentItems. Unlisted types always give false.
                val shouldFilter = when {
                    item.type == OperateItemType.CONTENT_LIST.value -> item.contentItems.isNullOrEmpty()
                    item.type == OperateItemType.CONTENT_LIST_VERTICAL.value -> item.contentItems.isNullOrEmpty()
                    item.type == OperateItemType.RADIO_LIST.value -> item.contentItems.isNullOrEmpty()
                    item.type == OperateItemType.RADIO_BANNER.value -> item.contentItems.isNullOrEmpty()
                    item.type == OperateItemType.BANNER_LIST.value -> item.contentItems.isNullOrEmpty()
                    item.type == OperateItemType.BANNER.value -> item.banner?.items.isNullOrEmpty()
                    item.type == OperateItemType.ALBUM_BIG_CARD.value -> item.albumBannerData?.banners.isNullOrEmpty()
                    else -> false
                }
                if (shouldFilter) {
                    AppLogUtils.logError("OperateViewModel", "filterEmptyOperate ${item.type} ${item.opId}", false)
                }
                shouldFilter
            }
            15 -> {
                val message = _p as InstallReferrerBean
                Unit
            }
            16 -> {
                val it = _p as PlayerSubject
                val result = TaskHelper.toDownloadItem(it)
                result
            }
            17 -> {
                val throwable = _p as Throwable
                // A throwable without a message logs an empty suffix rather than the word null.
                AppLogUtils.logWarning("RecordListActivityViewM", "getAllRecordList failed-> " + (throwable.message ?: ""), true)
                Unit
            }
            18 -> {
                val callback = _p as MediaCallback?
                callback?.pause()
                Unit
            }
            19 -> {
                val callback = _p as MediaCallback?
                callback?.resume()
                Unit
            }
            20 -> {
                // Puts the message fields one per line in a fixed order; a null field appears as
                // null in the text.
                val message = _p as MsgBean
                "msgId=${message.messageId}\ntitle=${message.title}\ndesc=${message.desc}\ndeeplink=${message.deepLink}\nimage=${message.image}\nstyle=${message.style}"
            }
            21 -> {
                val _conn = _p as SQLiteConnection
                val _sql: String = "SELECT * FROM permanent_item"
                // The statement is closed in the finally block, so it is released both on success
                // and when a column lookup or read throws.
                val _stmt = _conn.prepare(_sql)
                try {
        // Columns are found by name, and a missing column throws before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfDeeplink: Int = getColumnIndexOrThrow(_stmt, "deeplink")
        val _columnIndexOfSubjectId: Int = getColumnIndexOrThrow(_stmt, "subject_id")
        val _columnIndexOfImage: Int = getColumnIndexOrThrow(_stmt, "image")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _result: MutableList<PermanentItemBean> = mutableListOf()
        while (_stmt.step()) {
            val _item: PermanentItemBean
            val _tmpId: Int
            // The id is read as Long and narrowed to Int. Each of the four text columns maps SQL
            // NULL to a Kotlin null.
            _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
            val _tmpDeeplink: String?
            if (_stmt.isNull(_columnIndexOfDeeplink)) {
                _tmpDeeplink = null
            } else {
                _tmpDeeplink = _stmt.getText(_columnIndexOfDeeplink)
            }
            val _tmpSubject_id: String?
            if (_stmt.isNull(_columnIndexOfSubjectId)) {
                _tmpSubject_id = null
            } else {
                _tmpSubject_id = _stmt.getText(_columnIndexOfSubjectId)
            }
            val _tmpImage: String?
            if (_stmt.isNull(_columnIndexOfImage)) {
                _tmpImage = null
            } else {
                _tmpImage = _stmt.getText(_columnIndexOfImage)
            }
            val _tmpTitle: String?
            if (_stmt.isNull(_columnIndexOfTitle)) {
                _tmpTitle = null
            } else {
                _tmpTitle = _stmt.getText(_columnIndexOfTitle)
            }
            // Constructor arguments follow the order of the column lookups: id, deeplink,
            // subject_id, image, title.
            _item = PermanentItemBean(_tmpId,_tmpDeeplink,_tmpSubject_id,_tmpImage,_tmpTitle)
            _result.add(_item)
        }
        _result
    } finally {
        _stmt.close()
    }
            }
            22 -> {
                // The referent that the refresh runnable's soft reference still holds, if any.
                val it = _p as SoftReference<*>
                it.get()
            }
            23 -> {
                val eventSource = _p as String
                // Flushes PushListenerHub whatever event source string is passed.
                PushListenerHub.flush()
                Unit
            }
            24 -> {
                val eventSource = _p as String
                "sendFSI failed- msg:$eventSource"
                Unit
            }
            25 -> {
                val eventSource = _p as String
                "sendFSI show- msg:$eventSource"
                // If checking the notification setting throws, notifications are reported as
                // enabled.
                val notifyEnabled = try {
                    NotificationManagerCompat.from(Utils.getApp()).areNotificationsEnabled()
                } catch (e: Exception) {
                    true
                }
                // time is the current hour of day in the device time zone, 0 to 23, sent as a
                // string such as 9 or 21. type is always success.
                val params = mapOf(
                    "time" to java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY).toString(),
                    "notify_enable" to notifyEnabled.toString(),
                    "event_source" to eventSource,
                    "type" to "success",
                )
                AppLogUtils.logError("DotHelper", "fsnpost success eventSource=$eventSource notifyEnabled=$notifyEnabled", false)
                // Reports the event under the notification category with these four parameters,
                // after the log line.
                AnalyticsReporter.reportEvent("notification", "fsnpost", params)
                Unit
            }
            26 -> {
                // Action 0 selects the load-failure text and 2 the removal text. Any other value,
                // including null, selects the favorite text.
                val action = _p as Int?
                val messageRes = when (action) {
                    0 -> R.string.short_tv_error_load_failed
                    2 -> R.string.short_tv_favorite_remove_toast
                    else -> R.string.short_tv_favorite_toast
                }
                // The holder is filled lazily from ToastHelper.instanceLazy. The toast is shown only if
                // that still leaves a non-null value.
                if (AppHelper.e == null) {
                    AppHelper.e = ToastHelper.instanceLazy.value
                }
                if (AppHelper.e != null) {
                    ToastHelper.showToast(messageRes,"")
                }
                Unit
            }
            27 -> {
                // Uses the same action mapping as the previous branch, but the resource goes to
                // ToastHolder as its second argument, with empty text and zero for the remaining
                // values.
                val action = _p as Int?
                val text = when (action) {
                    0 -> R.string.short_tv_error_load_failed
                    2 -> R.string.short_tv_favorite_remove_toast
                    else -> R.string.short_tv_favorite_toast
                }
                // The holder is filled lazily from ToastHelper.instanceLazy. The toast is shown only if it
                // is then non-null.
                if (AppHelper.e == null) {
                    AppHelper.e = ToastHelper.instanceLazy.value
                }
                if (AppHelper.e != null) {
                    ToastHolder.showToast("",text,0,0,0,0)
                }
                Unit
            }
            28 -> {
                val pageData = _p as PageItemData
                WorkUtils.f(pageData)
            }
            else -> {
                val _conn = _p as SQLiteConnection
                // Follows the same pattern as the permanent_item query, building one LocalMcc per
                // row of local_mcc.
                val _sql: String = "SELECT * FROM local_mcc"
                val _stmt = _conn.prepare(_sql)
                try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCountry: Int = getColumnIndexOrThrow(_stmt, "Country")
        val _columnIndexOfMcc: Int = getColumnIndexOrThrow(_stmt, "Mcc")
        val _columnIndexOfIso: Int = getColumnIndexOrThrow(_stmt, "Iso")
        val _columnIndexOfCountryCode: Int = getColumnIndexOrThrow(_stmt, "CountryCode")
        val _result: MutableList<LocalMcc> = mutableListOf()
        while (_stmt.step()) {
            val _item: LocalMcc
            val _tmpId: Int
            _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
            val _tmpCountry: String?
            if (_stmt.isNull(_columnIndexOfCountry)) {
                _tmpCountry = null
            } else {
                _tmpCountry = _stmt.getText(_columnIndexOfCountry)
            }
            val _tmpMcc: String?
            if (_stmt.isNull(_columnIndexOfMcc)) {
                _tmpMcc = null
            } else {
                _tmpMcc = _stmt.getText(_columnIndexOfMcc)
            }
            val _tmpIso: String?
            if (_stmt.isNull(_columnIndexOfIso)) {
                _tmpIso = null
            } else {
                _tmpIso = _stmt.getText(_columnIndexOfIso)
            }
            val _tmpCountryCode: String?
            if (_stmt.isNull(_columnIndexOfCountryCode)) {
                _tmpCountryCode = null
            } else {
                _tmpCountryCode = _stmt.getText(_columnIndexOfCountryCode)
            }
            // Constructor arguments follow the column order read above: id, Country, Mcc, Iso,
            // CountryCode. Null text columns stay null.
            _item = LocalMcc(_tmpId,_tmpCountry,_tmpMcc,_tmpIso,_tmpCountryCode)
            _result.add(_item)
        }
        _result
    } finally {
        _stmt.close()
    }
            }
        }
    }
}
