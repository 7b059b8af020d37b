/*
 * Warms up a URL before playback by probing it with a HEAD request and prefetching bytes into
 * in-memory buffers registered in the shared sessions map, but only when the probe reports
 * HTTP/1.x or HTTP/2. For a URL containing .m3u8, the playlist is fetched and a master playlist is
 * reduced by selectMediaPlaylistUrl to its highest-bandwidth variant. Segments are then downloaded
 * one after another into per-segment SegmentBuffers, up to five segments or about ten seconds of
 * media. Any other URL gets its first preloadSize bytes read into one SegmentBuffer. Lookups and
 * insertions on sessions and on the segment maps happen inside synchronized blocks, and evicted or
 * released flags stop downloads early.
 */
package com.transsion.base.deps.player.improve

import android.net.Uri
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.okhttp.OkHttpDataSource
import app.support.AppLogUtils
import okhttp3.Protocol
import okhttp3.Request

/**
 * 检测url协议并预加载数据：HLS 预加载若干分片，其他则预加载开头部分
 */
internal suspend fun DefaultPlayerWarmup.warmupUrl(
    url: String,
    urlPosition: Int,
    currentPosition: Int
) {
    // Any failure of the HEAD probe, including a network error, yields UNKNOWN, which skips all
    // prefetching below; use closes the response whichever branch is taken.
    val protocol = try {
        val request = Request.Builder().url(url).head().build()
        okHttpClient.newCall(request).execute().use { response ->
            when (response.protocol) {
                // H2_PRIOR_KNOWLEDGE is cleartext HTTP/2 set up without negotiation, so it is
                // treated the same as negotiated HTTP/2.
                Protocol.HTTP_2, Protocol.H2_PRIOR_KNOWLEDGE -> WarmupProtocol.HTTP_2
                Protocol.HTTP_1_1, Protocol.HTTP_1_0 -> WarmupProtocol.HTTP_1
                else -> WarmupProtocol.UNKNOWN
            }
        }
    } catch (e: Throwable) {
        WarmupProtocol.UNKNOWN
    }
    AppLogUtils.logError(
        "WarmUp",
        "【warmup】url:$url, protocol:${protocol.name}, urlPos:$urlPosition, curPos:$currentPosition",
        false
    )
    // Any other protocol, or a failed probe, returns here without registering a session or
    // downloading anything.
    if (protocol == WarmupProtocol.HTTP_2 || protocol == WarmupProtocol.HTTP_1) {
        // HLS detection is a case-insensitive substring test, so .m3u8 appearing anywhere in the
        // URL, including its query, counts.
        val isHls = url.contains(".m3u8", ignoreCase = true)

        if (isHls) {
            // A session that already holds HLS state for this URL ends the call, so the playlist
            // is prefetched once per session entry.
            val existing = synchronized(sessions) { sessions[url] }

            //防止多其他warmup重复
            if (existing?.hlsPreloadState != null) {
                AppLogUtils.logError("WarmUp", "【warmup】HLS cache hit url:$url", false)
                return
            }

            val hlsState = WarmupCache()
            val session = WarmupSession(url, protocol, urlPosition, hlsPreloadState = hlsState)
            // The session is registered before any network fetch; if a playlist fetch fails later,
            // the entry stays with empty HLS state and later warmups of this URL return early.
            synchronized(sessions) { sessions[url] = session }

            AppLogUtils.logError("WarmUp", "【preloadHlsCache】fetch playlist url:$url", false)

            //获取播放列表数据
            val onDemandPlaylist: String? = downloadPlaylist(url)
            // 如果播放列表获取失败，则不执行后续操作
            if (onDemandPlaylist == null) return

            // A playlist without the end-list tag is treated as live, but the flag is only logged
            // and does not change what is downloaded.
            val isLive = !onDemandPlaylist.contains("#EXT-X-ENDLIST")
            AppLogUtils.logError(
                "WarmUp",
                "【preloadHlsCache】playlist cached ${onDemandPlaylist.length} " +
                        "chars isLive=$isLive url:" + url,
                false
            )

            //主列表自动选择非主列表地址, 1) 主列表处理
            val finalManifestUrl = if (onDemandPlaylist.contains("#EXT-X-STREAM-INF")) {
                // A master playlist is recognised by any variant tag; if no variant has both a
                // positive BANDWIDTH and a URI line, null comes back and the warmup stops.
                AppLogUtils.logError("WarmUp", "【preloadHlsCache】detected master playlist, selecting stream url:$url", false)
                // 这是一个主播放列表，选择一个媒体播放列表URL
                selectMediaPlaylistUrl(url, onDemandPlaylist)
            } else {
                // 这是一个媒体播放列表
                url
            }
            if (finalManifestUrl == null) {
                return // 终止预加载 2) 异常处理
            }
            // 3) 3-1) 媒体列表获取最新地址
            val finalOnDemandPlaylist: String? = if (finalManifestUrl != url) {
                // 我们选择了一个新的播放列表，所以需要下载它
                AppLogUtils.logError(
                    "WarmUp",
                    "【preloadHlsCache】fetch media playlist url:$finalManifestUrl",
                    false
                )
                // The chosen media playlist is fetched separately, and a null result ends the
                // warmup with the session still registered.
                downloadPlaylist(finalManifestUrl)
            } else { // 3-2) 使用已获取的列表
                // 我们选择了原始的播放列表
                onDemandPlaylist
            }
            if (finalOnDemandPlaylist == null) {
                return // 终止预加载 3-1) 下载失败时的异常处理
            }
            // 计算基础URL用于相对路径解析
            val baseUrl = finalManifestUrl.substringBeforeLast('/')
            // The encoded authority keeps any port, so root-relative segment paths resolve against
            // the playlist's server.
            val uri = Uri.parse(finalManifestUrl)
            val origin = "${uri.scheme}://${uri.encodedAuthority}"

            //解析媒体列表获取片段列表
            val segments = mutableListOf<SegmentData>()

            // Holds the duration of the latest #EXTINF tag and is not reset after a URI line, so a
            // URI with no tag before it inherits the previous duration, or 0 at the start.
            var currentDuration = 0
            finalOnDemandPlaylist.lines().forEach { rawLine ->
                val line = rawLine.trim()
                if (line.isEmpty()) return@forEach
                if (line.startsWith("#EXTINF")) {
                    // 示例：#EXTINF:4.0, -> 4秒 -> 转换为毫秒 4000
                    currentDuration = runCatching {
                        // For #EXTINF:4.5,title the text between the colon and the first comma is
                        // 4.5 seconds, giving 4500 ms; an unparsable value becomes 0.
                        val seconds = line.substringAfter(":").substringBefore(",").trim().toDouble()
                        (seconds * 1000).toInt()
                    }.getOrDefault(0)
                } else if (!line.startsWith("#")) {
                    val fullUrl = when {
                        line.startsWith("http://") || line.startsWith("https://") -> line
                        line.startsWith("/") -> "$origin$line"
                        else -> "$baseUrl/$line"
                    }
                    // 将URL和其时长一起添加到列表中
                    segments.add(SegmentData(fullUrl, currentDuration))
                }
            }

            if (segments.isEmpty()) {
                // A playlist with no URI lines leaves the session registered but with no segment
                // buffers.
                AppLogUtils.logDebugIfEnabled("WarmUp", "【preloadHlsCache】no segments found url:$url", false); return
            }

            AppLogUtils.logError(
                "WarmUp",
                "【preloadHlsCache】${segments.size} segments to download url:$url",
                false
            )

            //顺序下载，每次下载后判断是否继续
            var downloadedSize = 0
            // Sums the durations of handled segments, with negative values counted as 0.
            var accumDurationMs = 0

            //顺序下载
            for (i in segments.indices) {
                // released is checked only between segments; a segment that is already downloading
                // is stopped by its own evicted flag instead.
                if (hlsState.released) {
                    AppLogUtils.logError("WarmUp", "【preloadHlsCache】state cancelled, stop loop url:$url", false)
                    break
                }
                // 达到当前数量目标统计（避免无限下载）
                if (downloadedSize >= 5) {
                    // Both limits are checked before a segment starts: with 4000 ms segments,
                    // three download (sums 0, 4000 and 8000 are under 10000) and the check at
                    // 12000 stops; with 1000 ms or zero-duration segments, the count of five stops
                    // first.
                    AppLogUtils.logError("WarmUp", "【preloadHlsCache】hard cap reached count=$downloadedSize url:$url", false)
                    break
                }
                //达到当前倒计时目标统计
                if (accumDurationMs >= 10000) {
                    AppLogUtils.logError(
                        "WarmUp",
                        "【preloadHlsCache】target reached " +
                                "accumMs=$accumDurationMs count=$downloadedSize url:" + url,
                        false
                    )
                    break
                }
                val segmentData = segments[i]
                val segmentUrl = segmentData.url
                val segmentDurationMs = segmentData.duration

                //写入新段到Buffer缓存
                val buf = SegmentBuffer(2097152)
                // The buffer and its duration are put into the maps before any byte is read, so
                // the entry is visible while its download is still running.
                synchronized(hlsState.segmentsLock) {
                    hlsState.segments[segmentUrl] = buf
                    hlsState.pendingSegments[segmentUrl] = segmentDurationMs
                }
                AppLogUtils.logError("WarmUp", "【preloadHlsCache】download segment: $segmentUrl", false)

                // 下载段（全段下载 stored in memory cap = 2097152）
                AppLogUtils.logError(
                    "WarmUp",
                    "【preloadFullSegment】url:" + segmentUrl + " cap:2097152",
                    false
                )
                // Each segment gets its own data source built on the shared okHttpClient, and the
                // finally block below closes it.
                val dataSource: DataSource =
                    OkHttpDataSource.Factory(okHttpClient).createDataSource()
                val dp = androidx.media3.datasource.DataSpec.Builder().setUri(
                    Uri.parse(segmentUrl)
                ).build()
                // Reads go through a 16 KiB scratch array, and each read is capped at the space
                // left, so totalRead never passes capacity and a longer segment is cut off there.
                val buffer = ByteArray(16 * 1024)
                var totalRead = 0
                try {
                    dataSource.open(dp)
                    // read until the buffer capacity is reached or the stream ends
                    while (totalRead < buf.capacity) {
                        // Stop if the buffer has been cancelled
                        if (buf.evicted) {
                            AppLogUtils.logError("WarmUp", "【preloadFullSegment】cancelled, stop download url:$segmentUrl", false)
                            break // Exit the download loop
                        }
                        val remaining = buf.capacity - totalRead
                        val toRead = minOf(buffer.size, remaining)
                        val read = dataSource.read(buffer, 0, toRead)

                        // A zero or negative result, which includes media3's end-of-input value,
                        // ends the read loop.
                        if (read > 0) {
                            buf.write(read, buffer)
                            totalRead += read
                        } else {
                            // end of stream, so exit the loop
                            break
                        }
                    }
                    AppLogUtils.logError(
                        "WarmUp",
                        "【preloadFullSegment】finish total:$totalRead cap:${buf.capacity} url:$segmentUrl",
                        false
                    )
                } catch (e: Throwable) {
                    // A failed segment is not retried: its partial bytes stay in the map, and it
                    // still counts toward both limits below.
                    AppLogUtils.logError("WarmUp", "【preloadFullSegment】url:$segmentUrl, fail:$e", false)
                } finally {
                    // Mark the buffer as "write-closed".
                    buf.writeClosed = true
                    // Errors while closing are swallowed so the loop can move on to the next
                    // segment.
                    try {
                        dataSource.close()
                    } catch (ignored: Throwable) {
                    }
                }

                // Eviction during one segment ends the whole HLS prefetch, not just that segment.
                if (buf.evicted) {
                    AppLogUtils.logError("WarmUp", "【preloadHlsCache】cancelled at: $segmentUrl", false)
                    break
                }
                downloadedSize += 1
                // The full listed duration is added even when the segment was cut off at capacity
                // or failed partway.
                accumDurationMs += segmentDurationMs.coerceAtLeast(0)
            }
        } else {
            // On the progressive path, an existing session with a preloadState makes the call
            // return at once, whether that earlier download has finished or not.
            val existing = synchronized(sessions) { sessions[url] }

            //防止多其他warmup重复
            if (existing?.preloadState != null) {
                AppLogUtils.logError("WarmUp", "【warmup】Progressive cache hit, reuse preloadState finished=${existing.preloadState.writeClosed} url:$url", false)
                return
            }

            //创建preloadState 和 warmupSession
            val progressivePreloadState = SegmentBuffer(preloadSize)
            // The session is registered before the download starts, so its buffer can be reached
            // while it fills.
            val session = WarmupSession(url, protocol, urlPosition, preloadState = progressivePreloadState)
            synchronized(sessions) { sessions[url] = session }

            //开始下载，获取下载结果
            AppLogUtils.logError("WarmUp", "【preloadCache】url:" + url + " ", false)
            val dataSource: DataSource =
                OkHttpDataSource.Factory(okHttpClient).createDataSource()
            // The spec asks only for bytes 0 to preloadSize-1, so the request itself is
            // range-limited, and the loop below also stops at preloadSize.
            val dp = androidx.media3.datasource.DataSpec.Builder().setUri(
                Uri.parse(url)
            ).setPosition(0).setLength(preloadSize.toLong()).build()
            // Reads are 8 KiB at most: a preloadSize of 20000 gives reads of 8192, 8192 and 3616
            // bytes if the server supplies them all.
            val buffer = ByteArray(8 * 1024)
            var totalCached = 0
            try {
                dataSource.open(dp)
                while (totalCached < preloadSize) {
                    if (progressivePreloadState.evicted) {
                        AppLogUtils.logError("WarmUp", "【preloadCache】cancelled, stop download url:$url", false)
                        break
                    }
                    val toRead = minOf(
                        buffer.size,
                        preloadSize - totalCached
                    )
                    val read = dataSource.read(buffer, 0, toRead)
                    if (read <= 0) break
                    progressivePreloadState.write(read, buffer)
                    totalCached += read
                }
                AppLogUtils.logError("WarmUp", "【preloadCache】finish total:$totalCached, url:$url", false)
            } catch (e: Throwable) {
                AppLogUtils.logError("WarmUp", "【preloadCache】url:" + url + ", fail:" + e + " ", false)
            } finally {
                // writeClosed is set on every outcome (full, short, cancelled or failed), so the
                // buffer never stays open for writing.
                progressivePreloadState.writeClosed = true
                try {
                    dataSource.close()
                } catch (ignored: Throwable) {
                }
                AppLogUtils.logError("WarmUp", "【preloadCache】url:$url, finlally", false)
            }
        }
    }
}

/**
 * 选择媒体播放列表URL，
 * 从主播放列表中根据给定的URL选择一个媒体播放列表URL。
 * @param url 主播放列表的URL
 * @param onDemandPlaylist 主播放列表的内容
 * @return 选择的媒体播放列表URL，如果无法解析或选择失败则返回null
 */
private suspend fun DefaultPlayerWarmup.selectMediaPlaylistUrl(
    url: String,
    onDemandPlaylist: String
): String? {
    // 计算基础URL
    val baseUrl = url.substringBeforeLast('/')
    val uri = Uri.parse(url)
    // The origin includes any port through the encoded authority, so root-relative variant URIs
    // resolve against the master playlist's server.
    val origin = "${uri.scheme}://${uri.encodedAuthority}"

    // 初始化可选变量以存储解析的数据
    var highestBandwidth = 0
    // Holds the bandwidth from the latest variant tag until its URI line arrives; 0 means nothing
    // is pending.
    var pendingBandwidth = 0
    var selectedUrl: String? = null

    // 遍历每一行，并应用一致的清理和验证逻辑
    onDemandPlaylist.lines().forEach { rawLine ->
        val line = rawLine.trim()

        if (line.startsWith("#EXT-X-STREAM-INF")) { //查找流信息行并提取带宽
            // When BANDWIDTH= is absent, substringAfter returns the whole line, toIntOrNull then
            // fails and the value becomes 0, so that variant can never be chosen.
            val bandwidthStr = line.substringAfter("BANDWIDTH=").substringBefore(",")
            val bandwidth = bandwidthStr.takeIf { it.isNotEmpty() }?.toIntOrNull() ?: 0
            // Each tag's bandwidth is held until its URI line, which is kept only if it beats the
            // highest seen so far: 800000 then 400000 returns the 800000 URI.
            pendingBandwidth = bandwidth
            // 只保存带宽；下一行包含URL
        } else if (line.isNotEmpty() && !line.startsWith("#") && pendingBandwidth > highestBandwidth) { //查找与带宽信息相匹配的媒体播放列表URL
            // 这一行是新选流的URL
            val fullUrl = when {
                line.startsWith("http://") || line.startsWith("https://") -> line
                line.startsWith("/") -> "$origin$line"
                else -> "$baseUrl/$line"
            }
            //保存 URL，继续处理后续的流
            selectedUrl = fullUrl
            // The comparison is strict, so when two variants tie, the earlier one is kept.
            highestBandwidth = pendingBandwidth
            pendingBandwidth = 0 // 重置带宽以避免误匹配
        }
    }

    // 将结果记录到调试工具中
    AppLogUtils.logError("WarmUp", "【selectMediaPlaylistUrl】selected=" + selectedUrl + " from master=" + url, false)
    // Null when no variant had a positive bandwidth followed by a URI line; the caller then stops
    // the warmup.
    return selectedUrl
}
