/*
 * Builds the update prompt from its fragment arguments. newInstance packs the version info, the
 * source page and the manual flag into a Bundle, and onCreate reads them back into fields, so the
 * framework can restore them when it recreates the fragment. The caller assigns distributeCallback
 * directly, and it is not part of that Bundle. onCreate also sets the theme and whether the dialog
 * can be cancelled, before onCreateDialog builds the window.
 */
package com.transsion.version.update.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.fragment.app.DialogFragment
import app.ui.dialog.DialogShowListener
import com.transsion.version.update.DistributeCallback
import com.transsion.version.update.R
import com.transsion.version.update.RemoteVersionInfo
import databinding.UpdateDialogBinding
import ui.listeners.ClickDispatcher

/**
 * The version update dialog: "update" hands true to [distributeCallback] (which opens the store),
 * "close" hands it false. A forced update can't be cancelled.
 */
class UpdateDialog : DialogFragment() {

    var versionInfo: RemoteVersionInfo? = null
    var from: String = ""
    /** Whether the user asked for the check; only automatic shows are counted. */
    var manual: Boolean? = null

    @JvmField
    var distributeCallback: DistributeCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.BottomDialogTheme)
        // With no arguments, versionInfo stays null, from stays empty and manual stays null. When
        // arguments exist but lack the manual key, manual reads as false.
        val args = arguments
        if (args != null) {
            versionInfo = BundleCompat.getParcelable(args, ARG_INFO, RemoteVersionInfo::class.java)
            from = args.getString(ARG_FROM, "")
            manual = args.getBoolean(ARG_MANUAL)
        }
        // Only an explicit forceUpdate of true blocks cancelling, so a null info leaves the dialog
        // cancelable.
        isCancelable = versionInfo?.forceUpdate != true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Tapping outside never closes the dialog, even when it is cancelable.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnShowListener(DialogShowListener(this, 2))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = UpdateDialogBinding.inflate(inflater, container, false)
        binding.closeButton.setOnClickListener(ClickDispatcher(this, 5))
        binding.updateButton.setOnClickListener {
            // The dialog is dismissed before the callback runs. The state-loss variant also works
            // after the activity has saved its state.
            dismissAllowingStateLoss()
            distributeCallback?.invoke(true)
        }
        return binding.root
    }

    companion object {
        const val TAG = "UpdateDialog"
        private const val ARG_INFO = "version_info"
        private const val ARG_FROM = "from"
        private const val ARG_MANUAL = "manual"

        fun newInstance(info: RemoteVersionInfo, from: String, manual: Boolean): UpdateDialog =
            UpdateDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_INFO, info)
                    putString(ARG_FROM, from)
                    putBoolean(ARG_MANUAL, manual)
                }
            }
    }
}
