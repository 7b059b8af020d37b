/*
 * Handles a choice from a collection item's action menu by mapping the chosen index back to its
 * label in items and comparing it with the upload and delete labels. Both branches first report a
 * click with the item's list position through the fragment's analytics helper. Upload then opens a
 * fixed in-app link. Delete shows a confirmation dialog whose delete button calls the fragment's
 * deleteCollection for this item.
 */
package com.transsion.fm.ugc.publish.profile

import com.transsion.base.deps.utils.openLink
import com.transsion.base.widgets.dialog.ConfirmDialogBuilder
import com.transsion.baseui.resource.R as BaseUiR
import com.transsion.fm.ugc.publish.R

class ActionMenuHandler(
    private val items: ArrayList<String>,
    private val uploadOption: String,
    private val fragment: UGCProfileCollectionFragment,
    private val item: UGCProfileItem,
    private val deleteOption: String,
) : (Int, String) -> Unit {
    override fun invoke(index: Int, label: String) {
        // getOrNull gives null for an out-of-range index, which matches neither option, so such a
        // choice does nothing; the label argument is never consulted.
        val selectedOption = items.getOrNull(index)
        if (selectedOption == uploadOption) {
            with(fragment.analyticsHelper) {
                val position = indexOfItem(this@ActionMenuHandler.item)
                getBrowseReporter().reportClick(
                    "upload_episode", position, this@ActionMenuHandler.item, "/me/podcasts_action_menu")
            }
            openLink("fmraido://www.online.com?type=/ugc/voice_upload", "")
        } else if (selectedOption == deleteOption) {
            with(fragment.analyticsHelper) {
                val position = indexOfItem(this@ActionMenuHandler.item)
                getBrowseReporter().reportClick(
                    "delete_the_collection", position, this@ActionMenuHandler.item, "/me/podcasts_action_menu")
            }
            // Only an item with a non-blank album id gets the dialog; otherwise the delete click
            // is still reported but nothing else follows.
            item.albumId?.takeIf { !it.isBlank() }?.let {
                ConfirmDialogBuilder().apply {
                    message = fragment.getString(R.string.ugc_profile_delete_collection_dialog_message)
                    leftButtonText = fragment.getString(BaseUiR.string.common_cancel)
                    rightButtonText = fragment.getString(BaseUiR.string.common_delete)
                    listener = { fragment.deleteCollection(item) }
                }.build()
                    .show(fragment.childFragmentManager, "UGCDeleteCollectionDialog")
                // isDataLoaded is set and the dialog show is reported as soon as show returns,
                // before the user presses either button.
                fragment.isDataLoaded = true
                with(fragment.analyticsHelper) {
                    val position = indexOfItem(this@ActionMenuHandler.item)
                    getBrowseReporter().reportDialogShow(position, this@ActionMenuHandler.item)
                }
            }
        }
    }
}
