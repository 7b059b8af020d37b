package com.transsion.player.syvanix.preload

import android.net.Uri
import androidx.media3.common.StreamKey
import androidx.media3.common.b0_2
import androidx.media3.common.q_2
import androidx.media3.common.s_2
import androidx.media3.common.t_2
import androidx.media3.common.u
import androidx.media3.common.v_2
import androidx.media3.common.w_2
import androidx.media3.common.y_2
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.offline.o_2
import com.google.common.collect.ImmutableList
import com.google.common.collect.ImmutableMap
import app.dispatch3.BitstreamUtil
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.ExecutorService

/**
 * Picks a downloader for each request by the content type inferred from its URI and MIME type. The
 * same cache factory and executor go to the base class and to this package's downloader.
 */
class CacheDownloaderFactory(
    val cacheDataSourceFactory: androidx.media3.datasource.cache.c_2?,
    val executor: ExecutorService
) : androidx.media3.exoplayer.offline.c_2(cacheDataSourceFactory, executor) {
    override fun b(request: DownloadRequest): o_2 {
        // Any inferred type other than 0, 1, 2 or 4 throws IllegalArgumentException rather than
        // falling back to a default downloader.
        val contentType = BitstreamUtil.inferContentType(request.uri, request.mimeType)
        return when (contentType) {
            // Content types 0, 1 and 2 are resolved through the base factory's downloaders
            1, 0, 2 -> {
                val type = BitstreamUtil.inferContentType(request.uri, request.mimeType)
                when (type) {
                    1, 0, 2 -> {
                        // The constructor for this type comes from the base class's c map. A null
                        // entry becomes IllegalStateException naming the type.
                        val constructor = androidx.media3.exoplayer.offline.c_2.c.get(type)
                            ?: throw IllegalStateException("Module missing for content type $type")
                        val factory = q_2(0)
                        val mediaItem = b0_2.B
                        ImmutableMap.of<Any, Any>()
                        ImmutableList.of<Any>()
                        val emptyList: List<StreamKey> = Collections.emptyList<StreamKey>()
                        val builder: t_2? = t_2()
                        val uri: Uri? = request.uri
                        val streamKeys: List<StreamKey>? = request.streamKeys
                        val customCacheKey: String? = request.customCacheKey
                        // Without a request URI, no v_2 is built and y_2 receives null. The
                        // request's stream keys are kept here, unlike in the type 4 branches.
                        val downloadRequest2: v_2? =
                            if (uri != null) v_2(
                                uri,
                                null,
                                null,
                                if (streamKeys != null && !streamKeys.isEmpty()) Collections.unmodifiableList(
                                    ArrayList<StreamKey>(
                                        streamKeys
                                    )
                                ) else emptyList,
                                customCacheKey,
                                ImmutableList.of(),
                                null,
                                -9223372036854775807L
                            )
                            else null

                        val item = y_2(
                            "",
                            s_2(factory),
                            downloadRequest2,
                            builder?.let { u(it) },
                            mediaItem,
                            w_2.a
                        )
                        // Any reflective failure is rethrown as IllegalStateException with the
                        // content type in the message and the original exception as its cause.
                        try {
                            constructor.newInstance(item, a, b) as o_2
                        } catch (e: Exception) {
                            throw IllegalStateException(
                                "Failed to instantiate downloader for content type $type",
                                e
                            )
                        }
                    }

                    4 -> {
                        val factory = q_2(0)
                        val mediaItem = b0_2.B
                        ImmutableMap.of<Any, Any>()
                        ImmutableList.of<Any>()
                        val emptyList: List<StreamKey> = Collections.emptyList<StreamKey>()
                        val builder: t_2? = t_2()
                        val uri: Uri? = request.uri
                        val customCacheKey: String? = request.customCacheKey
                        val downloadRequest2: v_2? =
                            if (uri != null) v_2(
                                uri,
                                null,
                                null,
                                emptyList,
                                customCacheKey,
                                ImmutableList.of(),
                                null,
                                -9223372036854775807L
                            )
                            else null

                        val item = y_2(
                            "",
                            s_2(factory),
                            downloadRequest2,
                            builder?.let { u(it) },
                            mediaItem,
                            w_2.a
                        )
                        androidx.media3.exoplayer.offline.q_2(
                            item, a, b
                        )
                    }

                    else -> throw IllegalArgumentException("Unsupported type: $type")
                }
            }

            // Content type 4 uses this package's own downloader, ignoring the request's stream keys
            4 -> {
                // The same item is built as for types 0 to 2, except that only the URI and custom
                // cache key are carried over.
                val factory = q_2(0)
                val mediaItem = b0_2.B
                ImmutableMap.of<Any, Any>()
                ImmutableList.of<Any>()
                val emptyList: List<StreamKey> = Collections.emptyList<StreamKey>()
                val builder: t_2? = t_2()
                val uri: Uri? = request.uri
                val customCacheKey: String? = request.customCacheKey
                // The stream key slot is always the empty list here, whatever the request holds.
                val downloadRequest2: v_2? =
                    if (uri != null) v_2(
                        uri,
                        null,
                        null,
                        emptyList,
                        customCacheKey,
                        ImmutableList.of(),
                        null,
                        -9223372036854775807L
                    )
                    else null

                val item = y_2(
                    "",
                    s_2(factory),
                    downloadRequest2,
                    builder?.let { u(it) },
                    mediaItem,
                    w_2.a
                )
                // This package's downloader receives the constructor's cache factory and executor
                // directly, not the inherited a and b.
                PageHostHolder(
                    item, cacheDataSourceFactory, executor
                )
            }

            else -> throw IllegalArgumentException("Unsupported type: $contentType")
        }
    }
}
