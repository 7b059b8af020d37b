package com.transsion.lib_web.download_render.utils

import java.util.concurrent.ConcurrentHashMap

/**
 * The render stages of the pages loaded from downloaded files, keyed by origin url. The web
 * client marks the timed stages; the file loader marks what became of each requested file.
 */
object RenderStageCache {
    @JvmField
    val stages: MutableMap<String, RenderStage> = ConcurrentHashMap()

    /** How many home page loads started a new stage. */
    @Volatile
    var homePageLoadCount: Int = 0
        private set

    @JvmStatic
    fun getRenderStage(url: String?): RenderStage? = if (url == null) null else stages[url]

    @JvmStatic
    fun getStage(url: String?): RenderStage? = getRenderStage(url)

    /**
     * Drops the file results kept for the page; [CacheType.ALL] also restarts its timed stages.
     */
    @JvmStatic
    fun clearCache(url: String?, type: CacheType = CacheType.PAGE) {
        val stage = getRenderStage(url) ?: return
        stage.clearFileResults()
        if (type == CacheType.ALL) {
            stage.clearStages()
        }
    }

    @JvmStatic
    fun markDataMissing(url: String?) {
        getRenderStage(url)?.let { it.dataMissingCount++ }
    }

    @JvmStatic
    fun markFileMissing(url: String?) {
        getRenderStage(url)?.let { it.fileMissingCount++ }
    }

    @JvmStatic
    fun markUnnormal(url: String?) {
        getRenderStage(url)?.let { it.unnormalCount++ }
    }

    @JvmStatic
    fun onFileLoaded(url: String?) {
        getRenderStage(url)?.let { it.fileLoadedCount++ }
    }

    @JvmStatic
    fun onLoadFailed(url: String?) {
        getRenderStage(url)?.let { it.loadFailedCount++ }
    }

    @JvmStatic
    fun onHomePageLoad() {
        homePageLoadCount++
    }
}
