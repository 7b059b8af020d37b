/*
 * Adapts a flow of DownloadStateSnapshot values to DownloadSnapshot. It copies subject id, task
 * id, state and progress field by field and forwards each result to the downstream collector.
 */
package com.transsion.fm.player.download

import ads.helper.DownloadStateSnapshot
import app.globals.DownloadSnapshot
import kotlinx.coroutines.flow.FlowCollector

/**
 * 状态映射收集器
 */
class StateMappingCollector(
    val downstream: FlowCollector<DownloadSnapshot>
) : FlowCollector<DownloadStateSnapshot> {
    override suspend fun emit(value: DownloadStateSnapshot) {
        downstream.emit(
            DownloadSnapshot(
                subjectId = value.subjectId,
                taskId = value.taskId,
                downloadState = value.state,
                progress = value.progress
            )
        )
    }
}
