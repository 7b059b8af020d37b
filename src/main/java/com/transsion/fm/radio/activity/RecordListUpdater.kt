/*
 * Writes results back into the record list. Kind 0 replaces the row at the activity's
 * editingPosition with a renamed bean. Any other kind replaces the whole list, sorts it with the
 * activity's cacheHolder comparator and reports one browse event per row. It also carries the
 * playing or paused recording's state over to its new bean, matched by path.
 */
package com.transsion.fm.radio.activity

import app.analytics4.AnalyticsReporter
import android.view.View
import com.transsion.base.deps.utils.ReportModuleType
import com.transsion.fm.radio.R
import com.transsion.fm.radio.bean.RecordInfoBean
import com.transsion.fm.radio.utils.FmUtils
import java.util.Collections

/**
 * 录音列表数据更新类
 */
class RecordListUpdater(
    private val activity: RecordListActivity,
    private val behaviorKind:Int) : kotlin.Function1<Any?, kotlin.Unit>{

    override fun invoke(p1: Any?) {
        when(behaviorKind){
            0 ->{
                val data = p1 as RecordInfoBean
                activity.recordAdapter?.data?.set(activity.editingPosition, data)
                activity.recordAdapter?.notifyItemChanged(activity.editingPosition)
            }

            else ->{
                val newList = p1 as MutableList<RecordInfoBean>
                val active = activity.currentRecord
                // Only a playing or paused record is kept; one that is idle or finished is
                // dropped.
                val kept = if (active != null && (active.isPlaying || active.isPause)) active else null
                // Playback stops when nothing is kept or when the kept file is no longer in the
                // new list.
                if (kept == null || newList.none { it.path == kept.path }) {
                    activity.stopPlaying()
                }
                if (newList.isEmpty()) {
                    activity.binding.ivSelect.visibility = View.GONE
                    activity.recordAdapter?.setNewInstance(null)
                    activity.recordAdapter?.setEmptyView(R.layout.no_data)
                } else {
                    val ivSelectBtn = activity.binding.ivSelect
                    ivSelectBtn.visibility = View.VISIBLE
                    // Sorting happens in place before the list goes to the adapter, so indices
                    // found later in newList match the adapter rows.
                    Collections.sort(newList, activity.cacheHolder)
                    activity.recordAdapter?.setNewInstance(newList)
                    for (i in 0 until newList.size) {
                        val reportInfo = newList[i]
                        val param = HashMap<String, String>()
                        param["module_name"] = ReportModuleType.ITEM.value
                        // The positions reported are the ones after sorting.
                        param["position"] = i.toString()
                        param["fm_record_name"] = reportInfo.title ?: ""
                        param["fm_record_duration"] =
                            "${FmUtils.parseDuration(reportInfo.duration)}"
                        param["fm_record_file_size"] =
                            "${FmUtils.parseFileSize(reportInfo.size ?: "")}"
                        AnalyticsReporter.reportBrowse("/fm/record_sound", param)
                    }
                }
                // Rows were replaced in both branches, so the active record is looked up again by
                // path; if it is gone, playback has stopped and the row is forgotten.
                activity.currentPosition = null
                activity.currentRecord = null
                // Example: if the playing file sorts to index 2, its flags, seek progress and time
                // move to newList[2] and currentPosition becomes 2; an empty list gives -1, so
                // nothing is restored.
                val index = if (kept != null) newList.indexOfFirst { it.path == kept.path } else -1
                if (kept != null && index >= 0) {
                    newList[index].isPlaying = kept.isPlaying
                    newList[index].isPause = kept.isPause
                    newList[index].seekBarProgress = kept.seekBarProgress
                    newList[index].currentTime = kept.currentTime
                    activity.currentPosition = index
                    activity.currentRecord = newList[index]
                    activity.recordAdapter?.notifyItemChanged(index)
                }
            }
        }
    }


}
