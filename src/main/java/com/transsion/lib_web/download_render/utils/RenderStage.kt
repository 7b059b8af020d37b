package com.transsion.lib_web.download_render.utils

/**
 * The render record of one page load, keyed by the page's origin url in [RenderStageCache].
 * [source] is the [RenderSource] description ("inner"/"outer"); [renderStartTime] is when the home
 * page request started. Stage 1 ends when the page finishes loading, stage 2 when the page reports
 * its load stats; the counters record what happened to the files the page asked for.
 */
class RenderStage(
    val url: String,
    val source: String,
    val renderStartTime: Long
) {
    /** One timed stage of the render. */
    class Stage {
        @JvmField
        var stageFinished: Boolean = false

        @JvmField
        var renderTime: Long = 0L
    }

    @JvmField
    val stage1 = Stage()

    @JvmField
    val stage2 = Stage()

    /** Set once a request of this page was intercepted, so the stage is worth reporting. */
    @JvmField
    var needReport: Boolean = false

    @JvmField
    var fileLoadedCount: Int = 0

    @JvmField
    var loadFailedCount: Int = 0

    @JvmField
    var dataMissingCount: Int = 0

    @JvmField
    var fileMissingCount: Int = 0

    @JvmField
    var unnormalCount: Int = 0

    internal fun clearFileResults() {
        fileLoadedCount = 0
        loadFailedCount = 0
        dataMissingCount = 0
        fileMissingCount = 0
        unnormalCount = 0
    }

    internal fun clearStages() {
        stage1.stageFinished = false
        stage1.renderTime = 0L
        stage2.stageFinished = false
        stage2.renderTime = 0L
    }
}
