package com.transsion.fm.appplayer.dialog

class SubjectTaskIdUpdater(
    private val dialog: AppAudioListDialog
) : (Map<String, String>) -> Unit {

    // Hands each task id of the result map to the listed subject with the same id
    override fun invoke(resultMap: Map<String, String>) {
        for ((key, value) in resultMap) {
            val adapter = dialog.adapter ?: continue

            val items = adapter.getItems()

            val index = items.indexOfFirst { it.subjectId == key }
            if (index != -1) {
                val subject = items.getOrNull(index)
                subject?.taskId = value
            }
        }
    }
}
