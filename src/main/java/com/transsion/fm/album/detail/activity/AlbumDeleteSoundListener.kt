/*
 * Handles the two buttons of the dialog that confirms deleting one sound. The left button closes
 * the dialog and reports a cancel click. The right button first checks that the active network has
 * internet capability, then asks the activity's view model to delete the sound. Without such a
 * network the dialog stays open and a short no-network toast is shown.
 */
package com.transsion.fm.album.detail.activity

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.transsion.base.widgets.R
import com.transsion.base.widgets.dialog.TRDialog
import com.transsion.base.widgets.dialog.TRDialogListener

class AlbumDeleteSoundListener(
    val activity: AlbumDetailActivity,
    private val soundId: String
) : TRDialogListener {
    override fun onLeftButtonClick(dialog: TRDialog) {
        dialog.dismissDialog()
        activity.trackAlbumEvent("cancel", null, "/me/sound_upload")
    }

    override fun onRightButtonClick(dialog: TRDialog) {
        val manager = Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = manager.activeNetwork
        if (network != null) {
            val isConnected = try {
                manager.getNetworkCapabilities(network)
                    ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
            } catch (e: SecurityException) {
                e.printStackTrace()
                false
            }

            // The early return keeps the toast below for the cases with no active network, a
            // network without internet capability, or a failed capability read.
            if (isConnected) {
                activity.viewModel.deleteSound(soundId)
                dialog.dismissDialog()
                activity.trackAlbumEvent("delete_sound", null, "/me/sound_upload")
                return
            }
        }
        ToastUtils.showShort(R.string.base_error_no_network)
    }
}
