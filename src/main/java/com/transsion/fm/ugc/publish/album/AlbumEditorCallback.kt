/*
 * Handles a value delivered by a picker or a request, choosing what to do by the `kind` given at
 * construction. With 0 it gets category data and opens an option picker over the category names,
 * with 1 it gets the id of a created album and closes the editor, and with 2 it gets a picked
 * photo and shows it as the cover. Any other `kind` gets a chosen option string and writes it into
 * the content-type row. Every branch works on the activity's binding or fields, such as
 * `selectedCover`, which the submit check in AlbumEditorClickListener later reads.
 */
package com.transsion.fm.ugc.publish.album

import android.content.res.ColorStateList
import android.net.Uri
import android.widget.ImageView
import app.analytics4.AnalyticsReporter
import compat.ColorResolver
import app.image.ImageLoader
import app.registry.Registry
import app.utils.AppUtils
import com.transsion.base.deps.selector.image.PhotoEntity
import com.transsion.base.deps.utils.PlayNavigator
import com.transsion.base.image.blurhash.CallbackDispatcher
import com.transsion.baseui.resource.R
import com.transsion.fm.player.api.SceneParams
import com.transsion.fm.ugc.publish.dialog.UGCOptionEntity
import com.transsion.fm.ugc.publish.dialog.UGCOptionPickerDialog
import java.io.File

class AlbumEditorCallback(private val activity: AlbumEditorActivity, private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(it: Any?) {
        when (kind) {
            0 -> {
                val category = it as UGCOptionEntity?
                if (category != null) {
                    var selectedOption: String? = activity.binding.tvCategory.text.toString()
                    // The label text "Select" counts as no choice, so no arg_selected_option goes
                    // into the bundle and the picker opens with nothing preselected.
                    if (selectedOption == "Select") selectedOption = null

                    val title = activity.getString(R.string.common_category)
                    // Only the names go into the bundle; the entity itself is handed to the
                    // dispatcher set as onOptionSelected.
                    val optionList = category.categories.map { it.name }
                    val bundle = androidx.media3.common.ReportHelpers.a("arg_title", title)
                    bundle.putStringArrayList("arg_option_list", ArrayList(optionList))
                    if (selectedOption != null) {
                        bundle.putString("arg_selected_option", selectedOption)
                    }
                    val dialog = UGCOptionPickerDialog()
                    dialog.arguments = bundle
                    dialog.onOptionSelected = CallbackDispatcher(8, activity, category)

                    dialog.showSafely(activity, "UGCOptionPickerDialog")

                    val extraMap = LinkedHashMap<String, String>()
                    extraMap["dialog_name"] = "/me/album_category"
                    AnalyticsReporter.reportDialogShow(extraMap, "/me/album_create")
                } else {
                    // A null category shows the error toast instead of the picker.
                    Registry.store.showError(R.string.common_uploading_failed)
                }
            }
            1 -> {
                val shortenedAlbumId = it as String?
                activity.hideLoading()
                if (shortenedAlbumId != null) {
                    Registry.store.showSuccess(com.transsion.fm.ugc.publish.R.string.ugc_create_album_success)
                    PlayNavigator.reportSceneEvent(shortenedAlbumId, null, sceneParams = SceneParams())
                    // albumLazy can hold null, and then the safe call skips opening the tab.
                    activity.viewModel.value.albumLazy.value?.openPublishTab(1)
                    activity.finish()
                } else {
                    Registry.store.showError(R.string.common_uploading_failed)
                }
            }
            2 -> {
                val photo = it as PhotoEntity?
                activity.selectedCover = photo

                val imageView = activity.binding.ivCover

                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                val request = ImageLoader.with(activity)
                request.url(Uri.fromFile(File(photo?.localPath ?: "")).toString())
                request.width = com.blankj.utilcode.util.CommonUtils.c(80f)

                request.into(imageView)
                // Hides the cover hint, which the submit check shows when no cover is set.
                AppUtils.gone(activity.binding.tvCoverHint)
            }
            else -> {
                // The cast is non-null, so a null value throws here instead of being ignored.
                val option = it as String
                activity.binding.tvContentType.text = option
                // The text and the arrow tint are both set to text_01, replacing the highlight
                // colour the submit check applies when no content type is chosen.
                activity.binding.tvContentType.setTextColor(ColorResolver.getColor(activity, R.color.text_01))
                activity.binding.ivContentTypeArrow.setImageTintList(
                    ColorStateList.valueOf(
                        ColorResolver.getColor(
                            activity,
                            R.color.text_01
                        )
                    )
                )
            }
        }
    }
}
