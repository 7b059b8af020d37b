/*
 * Handles two kinds of result for PlayListFragment. Kind 0 takes a download event and redraws the
 * subject row with the same id. Any other kind takes a play-list response that may be null: it
 * merges the response ops with the fragment's rec type and label, copies the result into items
 * that lack their own ops, and feeds the staff or subject adapter depending on the fragment's
 * mode. That adapter's load-more state, the empty view and bindResponse are all driven from the
 * size of the page.
 */
package com.transsion.syvanix.ui.fragment

import com.transsion.syvanix.base.fragment.PageStatusFragment
import com.transsion.syvanix.bean.Subject
import com.transsion.syvanix.model.PlayListResp
import com.galviza.flow.event.sync.event.AddToDownloadEvent
import app.support.AppLogUtils
import org.json.JSONObject

class PlayListCallback(
    private val kind: Int,
    private val fragment: PlayListFragment
): Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                p1 as AddToDownloadEvent

                try {
                    // A missing adapter or no matching subject gives -1, so nothing is redrawn; an
                    // item that is not a Subject throws, which is caught and logged.
                    val index = fragment.subjectAdapter?.data?.indexOfFirst {
                        val subject = it as Subject
                        subject.subjectId == p1.subjectId
                    } ?: -1
                    if (index >= 0) {
                        fragment.subjectAdapter?.notifyItemChanged(index)
                    }
                } catch (e: Exception) {
                    AppLogUtils.logFatal(" callback change data fail", false)
                }
            }
            else -> {
                p1 as PlayListResp?
                fragment.hideLoading()

                // A null or empty ops string starts from an empty object; for example, {"a":1}
                // with rec type x and label y becomes {"a":1,"rec_type":"x","label":"y"}.
                val opsJson = p1?.ops?.let {
                    if (it.isEmpty()) null else it
                }?.let {
                    JSONObject(it)
                } ?: JSONObject()
                opsJson.put("rec_type", fragment.recType)
                opsJson.put("label", fragment.label)
                val ops = opsJson.toString()

                // Only items with null or empty ops take the shared value; their own ops are kept.
                p1?.staffs?.forEach {
                    val itemOps = it.ops
                    if (itemOps.isNullOrEmpty()) {
                        it.ops = ops
                    }
                }

                p1?.subjects?.forEach {
                    val itemOps = it.ops
                    if (itemOps.isNullOrEmpty()) {
                        it.ops = ops
                    }
                }

                // Staff mode and subject mode follow the same steps, each on its own adapter.
                if (fragment.isStaffMode()) {
                    if (fragment.staffAdapter?.loadMoreModuleOrNull()?.isLoading == true) {
                        fragment.staffAdapter?.loadMoreModuleOrNull()?.loadMoreComplete()
                    }
                    if (p1 != null) {
                        // A page of fewer than 4 items ends load-more, so 3 staffs end paging
                        // while 4 keep it open.
                        val size = p1.staffs?.size ?: 0
                        if (size < 4) {
                            fragment.staffAdapter?.loadMoreModuleOrNull()?.loadMoreEnd(false)
                        }
                        val currentEpisodes = fragment.staffAdapter?.data
                        // The empty view appears only when the adapter holds no items and the page
                        // is empty; a missing adapter falls through to bindResponse.
                        if (currentEpisodes?.size == 0 && size == 0) {
                            PageStatusFragment.showEmpty(fragment)
                        } else {
                            fragment.bindResponse(p1)
                        }
                        fragment.logViewConfig?.loaded = true
                    } else if (fragment.staffAdapter?.data?.size == 0) {
                        PageStatusFragment.showEmpty(fragment)
                    }
                } else {
                    if (fragment.subjectAdapter?.loadMoreModuleOrNull()?.isLoading == true) {
                        fragment.subjectAdapter?.loadMoreModuleOrNull()?.loadMoreComplete()
                    }
                    if (p1 != null) {
                        val size = p1.subjects?.size ?: 0
                        if (size < 4) {
                            fragment.subjectAdapter?.loadMoreModuleOrNull()?.loadMoreEnd(false)
                        }
                        val currentEpisodes = fragment.subjectAdapter?.data
                        if (currentEpisodes?.size == 0 && size == 0) {
                            PageStatusFragment.showEmpty(fragment)
                        } else {
                            fragment.bindResponse(p1)
                        }
                        fragment.logViewConfig?.loaded = true
                    } else if (fragment.subjectAdapter?.data?.size == 0) {
                        PageStatusFragment.showEmpty(fragment)
                    }
                }
            }
        }
    }
}
