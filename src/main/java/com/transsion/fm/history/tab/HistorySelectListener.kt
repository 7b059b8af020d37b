package com.transsion.fm.history.tab

import androidx.lifecycle.lifecycleScope
import app.registry3.HistoryRecord
import com.transsion.fm.history.data.HistoryWrapData
import com.transsion.fm.history.data.HistoryWrapDataType
import kotlinx.coroutines.launch

/**
 * The history tab's list callbacks, by kind:
 * - 0: a fresh page of records (historyLiveData) replaces the list;
 * - 2: a load-more page (editLiveData) is appended;
 * - any other kind: a row's selection changed; the selected and total counts go to the page.
 */
class HistorySelectListener(
    private val fragment: HistoryTabFragment,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(data: Any?) {
        val adapter = fragment.adapter ?: return
        when (kind) {
            0, 2 -> {
                @Suppress("UNCHECKED_CAST")
                val records = data as List<HistoryRecord>? ?: emptyList()
                val rows: MutableList<HistoryWrapData> = records.mapTo(ArrayList()) {
                    HistoryWrapData(HistoryWrapDataType.HISTORY).apply { historyData = it }
                }
                if (kind == 0) {
                    fragment.addAdItem(rows)
                    adapter.setList(rows)
                    if (rows.isEmpty()) {
                        adapter.setEmptyView(fragment.createErrorView("error_type_no_content", null))
                    }
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        ItemCountEmitter(fragment, records).emitCount()
                    }
                } else {
                    adapter.addData(rows)
                }
                // A page shorter than the page size is the last one.
                val pageSize = fragment.viewModel?.pageSize ?: 0
                if (records.size < pageSize) {
                    adapter.loadMoreModule.loadMoreEnd(false)
                } else {
                    adapter.loadMoreModule.loadMoreComplete()
                }
                fragment.saveHistoryToCache()
            }

            else -> {
                val selected = adapter.data.count { (it as? HistoryWrapData)?.historyData?.selected == true }
                val total = adapter.data.count { (it as? HistoryWrapData)?.historyData != null }
                fragment.playerCallback?.invoke(selected, total)
            }
        }
    }
}
