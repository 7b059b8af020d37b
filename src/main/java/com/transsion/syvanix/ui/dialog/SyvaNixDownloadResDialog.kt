package com.transsion.syvanix.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.support.AppLogUtils
import app.tracking.DialogTracker
import com.transsion.syvanix.R
import com.transsion.syvanix.bean.Subject
import com.transsion.syvanix.ui.fragment.download.SyvaNixDownloadResFragment
import com.transsion.syvanix_pugc.base.dialog.BaseDialog

/**
 * The short-drama download dialog: a host of pages (the download page's fragments) shown one at a
 * time over its base page. Back on another page returns to the base page, back on the base page
 * closes the dialog ([BackKeyListener]). Its arguments are the launcher's: the subject, ops, the
 * page it was opened from and whether to scroll to the download list.
 */
class SyvaNixDownloadResDialog : BaseDialog(R.layout.short_tv_dialog_download_res_main) {

    companion object {
        const val PAGE_DOWNLOAD = 0
        const val PAGE_DETAIL = 1
    }

    /** The page shown first and returned to by Back. */
    var basePage: Int = PAGE_DOWNLOAD

    /** The page now shown; -1 before the first. */
    var currentPage: Int = -1

    /** The fragments of the pages, by page type; the download page is added when the dialog's view is made. */
    val pages = HashMap<Int, Fragment>()

    /** The last resource url the download page reported. */
    var resourceUrl: String? = null

    val subject: Subject?
        get() = arguments?.getSerializable("subject") as? Subject

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnKeyListener(BackKeyListener(this))
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (arguments?.getBoolean("download_scroll_to_download") == false) {
            basePage = PAGE_DETAIL
        }
        pages.getOrPut(PAGE_DOWNLOAD) { SyvaNixDownloadResFragment() }
        DialogTracker.trackDownloadDialogShow(null, subject?.subjectId, arguments?.getString("download_page_type"))
        showPage(basePage)
    }

    /** Shows the page of [type] in place of the current one; a type with no page leaves the current one. */
    fun showPage(type: Int) {
        val page = pages[type] ?: return
        val container = view as? ViewGroup ?: return
        if (container.id == View.NO_ID) {
            container.id = View.generateViewId()
        }
        AppLogUtils.logError("DownloadReDetectorMainDialog", "showPage $currentPage -> $type", false)
        childFragmentManager.beginTransaction()
            .replace(container.id, page, "download_page_$type")
            .commitAllowingStateLoss()
        currentPage = type
    }

    /** The download page found the resource's [url]; the base page is shown again with it. */
    fun onValueChanged(url: String) {
        resourceUrl = url
        if (currentPage != basePage) {
            showPage(basePage)
        }
    }
}
