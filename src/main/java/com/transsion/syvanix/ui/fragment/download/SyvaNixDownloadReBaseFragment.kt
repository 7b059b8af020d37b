/*
 * Base for download-page fragments that share the activity-scoped SyvaNixViewModel and, when
 * nested in SyvaNixDownloadResDialog, bind that dialog's SyvaNixDownloadViewModel before the
 * superclass view setup runs.
 */
package com.transsion.syvanix.ui.fragment.download

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import com.transsion.syvanix.base.fragment.PageStatusFragment
import com.transsion.syvanix.ui.dialog.SyvaNixDownloadResDialog
import com.transsion.syvanix.viewmodel.SyvaNixDownloadViewModel
import com.transsion.syvanix.viewmodel.SyvaNixViewModel

abstract class SyvaNixDownloadReBaseFragment<T : ViewBinding> : PageStatusFragment<T>() {
    val className: String = javaClass.simpleName

    /**
     * The delegate resolves lazily, so the activity-scoped instance is fetched on the first read
     * of activityViewModel.
     */
    val viewModelLazy = activityViewModels<SyvaNixViewModel>()
    val activityViewModel: SyvaNixViewModel get() = viewModelLazy.value

    // Scoped to the parent download dialog; only set when the fragment is hosted by one.
    lateinit var dialogViewModel: SyvaNixDownloadViewModel


    /**
     * Does nothing when not hosted by SyvaNixDownloadResDialog.
     */
    fun dismissParentDialog() {
        (parentFragment as? SyvaNixDownloadResDialog)?.dismissAllowingStateLoss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (parentFragment as? SyvaNixDownloadResDialog)?.let {
            // Scoping to the dialog gives every fragment hosted in the same dialog one shared
            // instance.
            val vm: SyvaNixDownloadViewModel by it.viewModels()
            dialogViewModel = vm
        }
        // Assigned before super, so code reached from the superclass setup can already read
        // dialogViewModel; reading it outside a dialog throws
        // UninitializedPropertyAccessException.
        super.onViewCreated(view, savedInstanceState)

    }
}
