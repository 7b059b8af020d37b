/*
 * Deletes each record through the repository, then runs afterDelete; a null list skips deletion,
 * but afterDelete still runs.
 */
package com.transsion.fm.history.page

import app.registry3.HistoryRecord

internal suspend fun HistoryViewModel.deleteItems(
    list: List<HistoryRecord>?,
    afterDelete: () -> Unit
) {
    if (list == null) {
        afterDelete.invoke()
        return
    } else {
        for (item in list) {
            // Records without an albumId are deleted one by one, and records with one delete the
            // album's history.
            if (item.albumId.isNullOrEmpty()) {
                getRepository().startDeleteAllHistoryItems(item)
            } else {
                getRepository().startDeleteAlbumHistory(item.albumId)
            }
        }
        afterDelete.invoke()
    }
}
