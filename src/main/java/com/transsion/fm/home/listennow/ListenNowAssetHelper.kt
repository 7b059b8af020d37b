package com.transsion.fm.home.listennow

import com.blankj.utilcode.util.CommonUtils
import com.transsion.fm.home.operate.data.OperateData
import app.support.AppLogUtils
import app.utils.AppUtils2
import java.io.File
import java.io.FileOutputStream

internal object ListenNowAssetHelper {
    private var mappingLoaded = false
    /**
     * Keyed by remote URL from the second TSV column, valued by asset path from the first.
     */
    val urlMappings = mutableMapOf<String, String>()

    /** Copies an asset:/// resource into internal storage and returns its file:// URL. */
    fun resolveAssetUrl(u: String?): String? {
        if (u == null || u.isEmpty()) return u
        if (!u.startsWith("asset:///")) return u
        val relative = u.removePrefix("asset:///")
        val context = CommonUtils.f()
        val dir = File(context.filesDir, "listen_now_assets")
        if (!dir.exists()) dir.mkdirs()
        // Only the file name is kept, so assets with the same name in different folders share one
        // copy.
        val file = File(dir, relative.substringAfterLast("/"))
        // An existing file is reused without being copied again.
        if (!file.exists()) {
            try {
                context.assets.open(relative).use { input ->
                    FileOutputStream(file).use { output ->
                        AppUtils2.copyStream(input, output, 8 * 1024)
                    }
                }
                AppLogUtils.logError(
                    "ListenNowLocalAssetHelper",
                    "copy asset to file: $relative -> ${file.absolutePath}",
                    false
                )
            } catch (t: Throwable) {
                AppLogUtils.logWarning(
                    "ListenNowLocalAssetHelper",
                    "copy asset failed: $relative ${t.message}",
                    false
                )
                file.delete()
                return u
            }
        }
        return "file://${file.absolutePath}"
    }

    /** Rewrites file:///android_asset/ URLs to the asset:/// scheme. */
    fun toAssetScheme(u: String?): String? {
        if (u == null || u.isEmpty()) return u
        if (u.startsWith("asset:///")) return u
        val marker = "file:///android_asset/"
        if (u.startsWith(marker)) {
            val idx = u.indexOf(marker)
            if (idx >= 0) return u.replaceRange(idx, idx + marker.length, "asset:///")
        }
        return u
    }

    fun normalizeCovers(list: OperateData) {
        list.items.orEmpty().forEachIndexed { i, item ->
            item.contentItems.orEmpty().forEachIndexed { j, ci ->
                ci.album?.cover?.let {
                    val before = it.url
                    // Covers pass forSound=false, so an unmapped remote URL is kept as it is.
                    it.url = mapRemoteUrl(it.url, false)
                    it.url = toAssetScheme(it.url)
                    it.url = resolveAssetUrl(it.url)
                    val after = it.url
                    if (before != after) AppLogUtils.logError(
                        "ListenNowLocalAssetHelper",
                        "normalize album cover items[$i].contentItems[$j] from=$before to=$after",
                        false
                    )
                }
                ci.sound?.cover?.let {
                    val before = it.url
                    it.url = mapRemoteUrl(it.url, false)
                    it.url = toAssetScheme(it.url)
                    it.url = resolveAssetUrl(it.url)
                    val after = it.url
                    if (before != after) AppLogUtils.logError(
                        "ListenNowLocalAssetHelper",
                        "normalize sound cover items[$i].contentItems[$j] from=$before to=$after",
                        false
                    )
                }
            }
        }

        // For each item, takes the first subject with an id, or else the sound of the first
        // content item that has one; a pick without an id is dropped.
        val subjectItems = list.items.orEmpty().mapNotNull { item ->
            val subject = item.subjects?.firstOrNull { !it.subjectId.isNullOrEmpty() }
                ?: item.contentItems?.firstNotNullOfOrNull { it.sound }
            subject?.takeIf { !it.subjectId.isNullOrEmpty() }
        }
        if (subjectItems.isEmpty()) return

        for (subject in subjectItems) {
            // Only the first audio entry of each subject is rewritten.
            val audio = subject.resources?.audioList?.firstOrNull() ?: continue
            val before = audio.url
            // originalUrl keeps the remote URL; an already local URL leaves it untouched.
            if (!before.isNullOrEmpty()
                && !before.startsWith("asset:///")
                && !before.startsWith("file:///")
            ) {
                audio.originalUrl = before
            }
            // With forSound=true an unmapped remote URL becomes null, and the next two steps pass
            // null through, so audio.url is cleared.
            audio.url = resolveAssetUrl(toAssetScheme(mapRemoteUrl(before, true)))
        }
    }

    /**
     * Maps a remote URL to a bundled asset listed in listennow_mapping.tsv.
     * When [forSound] is set, URLs without a mapping become null.
     */
    fun mapRemoteUrl(u: String?, forSound: Boolean): String? {
        // Null, empty and already local URLs come back unchanged.
        if (u == null || u.isEmpty()) return u
        if (u.startsWith("asset:///")) return u
        if (u.startsWith("file:///")) return u

        // A failed load leaves the flag unset, so the next lookup tries again.
        if (!mappingLoaded) {
            try {
                CommonUtils.f().assets.open("listennow/listennow_mapping.tsv").bufferedReader().use { reader ->
                    reader.useLines { lines ->
                        lines.forEach { line ->
                            val parts = line.split('\t')
                            // Lines with fewer than two tab-separated columns are skipped; a later
                            // line with the same URL overwrites an earlier one.
                            if (parts.size >= 2) {
                                urlMappings[parts[1]] = parts[0]
                            }
                        }
                    }
                }
                mappingLoaded = true
                AppLogUtils.logError(
                    "ListenNowLocalAssetHelper",
                    "Loaded ${urlMappings.size} URL mappings from listennow/listennow_mapping.tsv",
                    false
                )
            } catch (t: Throwable) {
                AppLogUtils.logDebugIfEnabled(
                    "ListenNowLocalAssetHelper",
                    "Failed to load mapping file: ${t.message}",
                    false
                )
            }
        }

        val assetPath = urlMappings[u]
            ?: u.substringBefore('#').substringBefore('?').takeIf { it.isNotEmpty() }
                ?.let { urlMappings[it] }

        return if (assetPath != null) {
            "asset:///$assetPath"
        } else {
            if (forSound) null else u
        }
    }
}
