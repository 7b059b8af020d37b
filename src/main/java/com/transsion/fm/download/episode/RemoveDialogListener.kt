package com.transsion.fm.download.episode

import app.analytics4.AnalyticsReporter
import androidx.room.coroutines.DeferredAction
import com.transsion.base.launchWithCatch as launch
import com.transsion.base.widgets.dialog.TRDialog
import com.transsion.base.widgets.dialog.TRDialogListener
import com.transsion.fm.download.api.JalvaRelBean
import com.transsion.fm.download.data.AdapterDownloadWrapType

/**
 * Handles the remove-confirmation dialog for DownloadEpisodeFragment; the left button only
 * dismisses it. The right button takes the adapter items whose expanded flag is set and collects
 * their beans. A DOWNLOADED item contributes every bean in its list, a DOWNLOADING item
 * contributes its own bean, and other types contribute nothing. The beans go to removeDownload,
 * whose completion callback wraps afterDelete. With no selection, afterDelete runs at once, and
 * with no view model nothing is removed. Either way, a "remove" click is then reported for
 * "/download/episodes" with the comma-joined subject ids of each selected item's first list entry.
 * This happens right after the delete is launched, not after it finishes, and the dialog is then
 * dismissed.
 */
class RemoveDialogListener(private val fragment: DownloadEpisodeFragment) : TRDialogListener {

    override fun onLeftButtonClick(dialog: TRDialog) {
        dialog.dismiss()
    }

    override fun onRightButtonClick(dialog: TRDialog) {
        val selectedData = fragment.adapter?.data?.map { it as voice.download.DownloadWrapItem }?.filter {
            it.expanded
        }
        fragment.viewModel?.let { viewModel ->
            val afterDelete = DeferredAction(fragment, 13)
            if (!selectedData.isNullOrEmpty()) {
                viewModel.launch({
                    ArrayList<JalvaRelBean>().let { list ->
                        selectedData.forEach {
                            when (it.type) {
                                AdapterDownloadWrapType.DOWNLOADED -> {
                                    it.list?.forEach { data ->
                                        list.add(data.jalvaRelBean)
                                    }
                                }

                                AdapterDownloadWrapType.DOWNLOADING -> {
                                    it.jalvaRelBean?.let { bind ->
                                        list.add(bind)
                                    }
                                }

                                else -> {}
                            }
                        }
                        viewModel.downloadedData.value?.removeDownload(list, LambdaCallback(0, afterDelete)::invoke)
                    }
                }, null)
            } else {
                afterDelete.invoke()
            }
        }

        val selectList = selectedData ?: emptyList()
        AnalyticsReporter.reportClick("/download/episodes", mapOf(
            "module_name" to "remove",
            "subject_id_list" to selectList.mapNotNull {
                it.list?.getOrNull(0)
            }.joinToString { it.jalvaRelBean?.subjectId ?: "" }
        ))
        dialog.dismiss()
    }
}
