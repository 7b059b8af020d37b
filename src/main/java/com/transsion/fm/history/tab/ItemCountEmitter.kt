package com.transsion.fm.history.tab

import app.registry3.HistoryRecord

// Emits the size of a loaded history list to the tab's item count flow
internal class ItemCountEmitter(private val fragment: HistoryTabFragment, private val items: List<HistoryRecord>) {
    suspend fun emitCount() {
        // The StateFlow ignores a size equal to the current one, so collectors see only changes.
        fragment.itemCountFlow.emit(items.size)
    }
}
