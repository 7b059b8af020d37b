package com.transsion.syvanix.ui.fragment.download

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import app.analytics4.LogViewConfig
import app.binding2.DownloadResFragmentBinding
import com.transsion.syvanix.ui.dialog.SyvaNixDownloadResDialog

/**
 * The download page of the short-drama download dialog (short_tv_fragment_download_res): the drama
 * the dialog is opened for, its title and genre, and a close button that closes the dialog.
 */
class SyvaNixDownloadResFragment : SyvaNixDownloadReBaseFragment<DownloadResFragmentBinding>() {

    override fun createBinding(inflater: LayoutInflater): ViewBinding = DownloadResFragmentBinding.inflate(inflater)

    override fun getTrackingInfo(): LogViewConfig? = null

    override fun getPageTag(): String = className

    override fun observeViewModel() {}

    override fun onRetry() {}

    override fun onPageShow() {}

    override fun onPageHide() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val subject = (parentFragment as? SyvaNixDownloadResDialog)?.subject
        binding?.apply {
            tvTitle.text = subject?.title
            tvGenre.text = subject?.genre
            ivClose.setOnClickListener { dismissParentDialog() }
        }
    }
}
