/*
 * Runs one click action, chosen by the `kind` given at construction. With 0 it checks connectivity
 * and asks the view model for the category list, and with 1 it opens a content-type picker built
 * from `selectedPhotos`. With 2 it launches the image picker for the cover. Any other `kind`
 * validates the whole form and, only if every check passes, shows a loading dialog and uploads the
 * cover. Results come back through AlbumEditorCallback with matching kinds, which write into the
 * same activity fields that this validation reads.
 */
package com.transsion.fm.ugc.publish.album

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import app.upload.TokenUploadLauncher
import app.utils.AppUtils
import com.transsion.base.widgets.R
import com.transsion.base.widgets.dialog.LoadingDialog
import com.transsion.fm.ugc.publish.dialog.UGCOptionPickerDialog
import com.transsion.upload.bean.UploadFileType

class AlbumEditorClickListener(private val activity: AlbumEditorActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // The device counts as connected only when there is an active network whose
                // capabilities include NET_CAPABILITY_INTERNET; a SecurityException leaves
                // isConnected false.
                val context = com.blankj.utilcode.util.CommonUtils.f()
                val connectivityManager =
                    context.getSystemService("connectivity") as ConnectivityManager
                var isConnected = false

                val activeNetwork = connectivityManager.activeNetwork
                if (activeNetwork != null) {
                    try {
                        val nc: NetworkCapabilities? =
                            connectivityManager.getNetworkCapabilities(activeNetwork)

                        if (nc != null && nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                            isConnected = true
                        }
                    } catch (e: SecurityException) {
                        e.printStackTrace()
                    }
                }

                if (isConnected) {
                    // getCategoryList either re-posts its cached category entity or fetches the
                    // list from the network.
                    activity.viewModel.value.getCategoryList()
                } else {
                    AppUtils.reportStatus(R.string.base_error_no_network)
                }
            }
            1 -> {
                // The picker opens only once selectedPhotos is non-null, and that list supplies
                // the options.
                if (activity.selectedPhotos != null) {
                    var selected: String? = activity.binding.tvContentType.text.toString()
                    if (selected == "Select") selected = null

                    val title = activity.getString(com.transsion.fm.ugc.publish.R.string.ugc_content_type)
                    val options = activity.selectedPhotos
                    val bundle = androidx.media3.common.ReportHelpers.a("arg_title", title)
                    bundle.putStringArrayList("arg_option_list", if (options != null) ArrayList(options) else ArrayList())
                    if (selected != null) {
                        bundle.putString("arg_selected_option", selected)
                    }
                    val dialog = UGCOptionPickerDialog()
                    dialog.arguments = bundle
                    // Kind 3 falls into the callback's else branch, which writes the chosen string
                    // into tvContentType.
                    dialog.onOptionSelected = AlbumEditorCallback(activity, 3)
                    dialog.showSafely(activity, "UGCOptionPickerDialog")
                }
            }
            // The kind 2 callback stores the picked photo as selectedCover and loads it into
            // ivCover.
            2 -> activity.imageSSelector.launchImagePicker(AlbumEditorCallback(activity, 2))
            else -> {
                // Every check runs without returning early, so all invalid fields are marked in
                // one tap.
                var invalidInput = false

                if (activity.selectedCover == null) {
                    invalidInput = true
                    AppUtils.visible(activity.binding.tvCoverHint)
                }

                val title = activity.binding.titleInput.text.toString()
                // An empty title highlights the hint. A title over 100 characters is rejected with
                // no marking here, and the length watcher has already coloured its counter, so 100
                // characters pass and 101 fail.
                if (title.length == 0) {
                    invalidInput = true
                    activity.binding.titleInput.setHintTextColor(activity.getMaxCount())
                } else if (title.length > 100) {
                    invalidInput = true
                }

                val category = activity.binding.tvCategory.text.toString()
                // "Select" is treated the same as an empty category.
                if (category.length == 0 || category == "Select") {
                    invalidInput = true
                    activity.binding.tvCategory.setTextColor(activity.getMaxCount())
                }

                // A content type is required only while categoryLayout is visible.
                val isInvalidVisibility = activity.binding.categoryLayout.visibility == View.VISIBLE

                if (isInvalidVisibility) {
                    val specificContentType = activity.binding.tvContentType.text.toString()
                    if (specificContentType.length == 0 || specificContentType == "Select") {
                        invalidInput = true
                        activity.binding.tvContentType.setTextColor(activity.getMaxCount())
                    }
                }

                val user = activity.binding.describeInput.text.toString()
                // The description may be empty; only a length over 100 makes it invalid.
                if (user.length > 100) {
                    invalidInput = true
                }

                val context = com.blankj.utilcode.util.CommonUtils.f()
                val connectivityManager =
                    context.getSystemService("connectivity") as ConnectivityManager
                // Offline is the default and is cleared only by the same internet-capability check
                // used for kind 0.
                var isOffline = true

                val activeNetwork = connectivityManager.activeNetwork
                if (activeNetwork != null) {
                    try {
                        val nc: NetworkCapabilities? =
                            connectivityManager.getNetworkCapabilities(activeNetwork)

                        if (nc != null && nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                            isOffline = false
                        }
                    } catch (e: SecurityException) {
                        e.printStackTrace()
                    }
                }

                // Being offline both shows the no-network status and blocks the upload.
                if (isOffline) {
                    AppUtils.reportStatus(R.string.base_error_no_network)
                    invalidInput = true
                }

                if (!invalidInput) {
                    // selectedCover is non-null whenever this point is reached, because a null
                    // cover set invalidInput; the let rebinds it as a non-null value.
                    activity.selectedCover?.let {
                        // Any earlier loading dialog is dismissed before the field is replaced, so
                        // the activity keeps a reference to only one.
                        activity.loadingDialog?.dismissQuietly()
                        val dialog = LoadingDialog()
                        activity.loadingDialog = dialog
                        dialog.show(
                            activity.supportFragmentManager,
                            com.blankj.utilcode.util.CommonUtils.f().getString(
                                com.transsion.baseui.resource.R.string.common_uploading
                            )
                        )

                        activity.binding.rootView.apply {
                            // hideHintRunnable is scheduled on rootView 10000 ms (10 s) after the
                            // upload starts.
                            postDelayed(activity.hideHintRunnable.value, 10000L)
                        }

                        // Uploads the cover from its local path, and AlbumUploadCallback receives the
                        // outcome.
                        TokenUploadLauncher.enqueueTokenRequest(
                            it.localPath.toString(),
                            UploadFileType.OBJECT_NAME_IMAGE,
                            true,
                            AlbumUploadCallback(activity).also { activity.pendingUploads += it }
                        )
                    }
                }
            }
        }
    }
}
