/*
 * Runs one action of the voice creation screen per click, chosen by kind. Most branches read the
 * fragment's state flows and start work elsewhere: the view model's category load, the tag picker
 * dialog whose pick goes to UgcOptionPickHandler, the image picker whose result goes to
 * UgcVoiceEventHandler, or an upload through TokenUploadLauncher. Every branch returns Unit except
 * kind 1, which returns a new UgcVoiceRefresher.
 */
package com.transsion.fm.ugc.publish.voice

import app.analytics4.AnalyticsReporter
import android.os.Bundle
import com.transsion.base.launchWithCatch as launch
import com.transsion.baseui.resource.R
import com.transsion.fm.ugc.publish.dialog.UGCOptionPickerDialog
import com.transsion.upload.bean.UploadFileType
import app.upload.TokenUploadLauncher

/**
 * Actions of the voice creation screen; [kind] selects the action.
 */
class UgcVoiceClickAction(
    private val fragment: UgcCreateVoiceFragment,
    private val kind: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val viewModel =
                    fragment.viewModel as UgcCreateVoiceViewModel?
                val categoryList =
                    viewModel?.categoryLiveData?.value?.categories
                // A held non-empty list opens the picker at once; otherwise the list is loaded
                // first, with a loading indicator shown.
                if (categoryList.isNullOrEmpty()) {
                    fragment.showLoading(R.string.common_loading)
                    if (viewModel != null) {
                        // The second lambda hands its error to onCategoryListError, which resets
                        // categoryLiveData to null.
                        viewModel.launch({ viewModel.loadCategoryList() }, {
                            viewModel.onCategoryListError(it)
                        })
                    }
                } else {
                    fragment.showCategoryPicker(categoryList)
                }
            }

            1 -> {
                return UgcVoiceRefresher(fragment)
            }

            2 -> {
                // Flags every missing field, then submits once all of them are filled in
                val audioEntity = fragment.getSelectedAudio()
                val isTitleValid = fragment.isTitleValid
                // Each check only raises its flag and none is lowered here. They are cleared
                // elsewhere: isTitleValid when an audio is picked, isCategoryValid when the title
                // changes, isTagValid when a category is picked, isAudioValid when a tag is
                // picked.
                if (audioEntity == null) isTitleValid.value = true
                val albumId = fragment.albumId
                val isDescriptionValid = fragment.isDescriptionValid
                if (albumId == null && fragment.selectedPhoto.value == null) isDescriptionValid.value =
                    true
                val isTitleBlank = fragment.titleState.value.isBlank()
                val isCategoryValid = fragment.isCategoryValid
                if (isTitleBlank) isCategoryValid.value = true
                val category = fragment.getCategory()
                val isTagValid = fragment.isTagValid
                if (fragment.albumId == null && category == null) isTagValid.value = true
                val tags = category?.tags
                val isAudioValid = fragment.isAudioValid
                if (!tags.isNullOrEmpty() && fragment.getSelectedTag() == null) isAudioValid.value = true
                // Example: no audio and a blank title raise isTitleValid and isCategoryValid, so
                // the click returns here with nothing submitted or reported. The tag flag only
                // blocks when the current category has tags, so a flag left from an earlier
                // category with tags does not block one without.
                if (isTitleValid.value == true || isDescriptionValid.value == true || isCategoryValid.value == true || isTagValid.value == true ||
                    (!tags.isNullOrEmpty() && isAudioValid.value == true)
                ) {
                    return Unit
                }
                // Past the guard audioEntity is non-null, since a null one raises isTitleValid
                // above; audio that already has a uri and tempBucket is submitted directly.
                if (audioEntity?.uri != null && audioEntity.tempBucket != null) {
                    fragment.submitVoice(
                        audioEntity.uri?.toString() ?: "",
                        audioEntity.tempBucket ?: "",
                    )
                } else if (audioEntity != null) {
                    // The audio has not been uploaded yet
                    fragment.showLoading(R.string.common_uploading)
                    // The callback is also added to fragment.pendingUploads; kind 0 is used for
                    // audio here, kind 1 for photos in UgcVoiceEventHandler.
                    TokenUploadLauncher.enqueueTokenRequest(
                        "${audioEntity.localPath}",
                        UploadFileType.OBJECT_NAME_AUDIO,
                        true,
                        VoiceUploadCallback(audioEntity, fragment, 0).also { fragment.pendingUploads += it }
                    )
                }
                // Reached only after validation passes, so the click is reported on both the
                // direct submit and the upload path.
                AnalyticsReporter.reportClick(
                    "/ugc/voice_upload",
                    mapOf(
                        "module_name" to "submit",
                    )
                )
            }

            3 -> {
                val category = fragment.getCategory()
                val tagList = category?.tags
                if (tagList.isNullOrEmpty()) return Unit
                // The current tag name is passed as the preselected option only when it differs
                // from "Select".
                val selected = fragment.getSelectedTag()?.name.toString()
                val tips = "Select"
                val title = fragment.getString(com.transsion.fm.ugc.publish.R.string.ugc_content_type)
                UGCOptionPickerDialog().apply {
                    arguments = Bundle().apply {
                        putString("arg_title", title)
                        putStringArrayList("arg_option_list", ArrayList(tagList.map { it.name }))
                        if (selected != tips) putString("arg_selected_option", selected)
                    }
                    // Kind 0 makes the handler treat the picked name as a tag.
                    onOptionPicked = UgcOptionPickHandler(tagList, fragment, 0)
                }.showInChildFragment(fragment, "UGCOptionPickerDialog")
            }

            4 -> {
                val selector = fragment.imagePicker
                // Kind 0 makes the event handler upload the picked photo.
                selector.launchImagePicker(UgcVoiceEventHandler(fragment, 0))
            }

            5 -> {
                val selector = fragment.imagePicker
                selector.launchImagePicker(UgcVoiceEventHandler(fragment, 0))
            }

            // Kinds 6 and above, and any negative kind, open the audio selector.
            6 -> UgcCreateVoiceFragment.launchAudioSelector(fragment)
            else -> UgcCreateVoiceFragment.launchAudioSelector(fragment)
        }
        return Unit
    }
}
